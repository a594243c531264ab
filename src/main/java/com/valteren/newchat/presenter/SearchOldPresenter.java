/*
 * Runs one search screen that looks for either people or groups, chosen by the type string the
 * view supplies. init reads that type once and sets the title, hint and adapter. search,
 * onItemClick and the result handling all branch on the same stored value, with "search_friend"
 * and "search_user" sharing one path. Results arrive through setData, which replaces or appends
 * rows according to current_page, a counter the caller sets through setCurrent_page. attention
 * toggles a follow relationship for a person row and redraws that row in place.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.SearchFriendBean;
import com.valteren.newchat.bean.SearchGroupBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.ISearchModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.model.impl.SearchModelImpl;
import com.valteren.newchat.view.ISearchOldView;

import java.util.List;

public class SearchOldPresenter extends BasePresenterImpl<ISearchOldView> {

    private ISearchModel searchModel;
    private IPeopleDetailOldModel peopleDetailModel;
    /**
     * Set only in init; before that it is null and matches no branch, so search can only clear the
     * list and clicks do nothing.
     */
    private String type;
    /**
     * Zero-based: page 0 is treated as a fresh result list, and within this class only
     * setCurrent_page changes it.
     */
    private int current_page = 0;
    /**
     * Page length, used only to decide whether a first page already holds the whole result.
     */
    private int page_size = 10;

    public SearchOldPresenter(Context context) {
        super(context);
        searchModel = new SearchModelImpl(context);
        peopleDetailModel = new PeopleDetailOldModelImpl(getContext());
    }

    public void init() {
        type = getView().getSearchType();
        // Both person types use the friend adapter and the same hint; only the title differs.
        if ("search_friend".equals(type) || "search_user".equals(type)) {
            if ("search_friend".equals(type)) {
                getView().setTitle(getContext().getResources().getString(R.string.text_search_friend));
            } else if ("search_user".equals(type)) {
                getView().setTitle(getContext().getResources().getString(R.string.text_add_friend));
            }
            getView().setEvHint(getContext().getResources().getString(R.string.text_search_name_num_phone));
            getView().initFriendAdapter();
        } else if ("search_group".equals(type)) {
            getView().setTitle(getContext().getResources().getString(R.string.text_search_team_group));
            getView().setEvHint(getContext().getResources().getString(R.string.text_team_group_name));
            getView().initGroupAdapter();
        }
    }

    public void search() {
        // Empty input clears the list by passing null instead of searching.
        if (TextUtils.isEmpty(getView().getEtContent())) {
            getView().setListData(null);
        } else if ("search_friend".equals(type) || "search_user".equals(type)) {
            searchFriend(getView().getEtContent());
        } else if ("search_group".equals(type)) {
            searchGroup(getView().getEtContent());
        }
    }

    public void onItemClick(Object bean) {
        if ("search_friend".equals(type) || "search_user".equals(type)) {
            // Tapping one's own entry, whose id equals the signed-in user's itcode, does nothing.
            if (!((SearchFriendBean) bean).getUserId().equals(Constants.getUserInfo("itcode", getContext()))) {
                Bundle bundle = new Bundle();
                bundle.putString("friendId", ((SearchFriendBean) bean).getUserId());
                getView().jumpPeopleDetailActivity(bundle);
            }
        } else if ("search_group".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", ((SearchGroupBean) bean).getGroupId());
            getView().jumpGroupDetailActivity(bundle);
        }
    }

    private void searchFriend(String str) {
        searchModel.searchFriend(Constants.getUserInfo("itcode", getContext()),
                str, getCurrent_page(),
                new OnResponseListener<List<SearchFriendBean>>() {
                    @Override
                    public void onSuccess(List<SearchFriendBean> bean) {
                        // The page is read again when the response arrives, so if current_page
                        // changes in the meantime the choice between refresh and append changes
                        // with it.
                        setData(getCurrent_page() == 0, bean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    private void searchGroup(String str) {
        searchModel.searchGroup(Constants.getUserInfo("itcode", getContext()),
                str, getCurrent_page(),
                new OnResponseListener<List<SearchGroupBean>>() {
                    @Override
                    public void onSuccess(List<SearchGroupBean> bean) {
                        setData(getCurrent_page() == 0, bean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    public void attention(SearchFriendBean item, int position) {
        // Chooses remove or add from the row's current flag. The flag is flipped and the row
        // redrawn only after the server accepts the request.
        if (item.isFriend()) {
            peopleDetailModel.delFriend(Constants.getUserInfo("itcode", getContext()),
                    item.getUserId(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            item.setFriend(false);
                            // position must still point at this item in the adapter, because the
                            // row at that index is replaced.
                            getView().getSearchAdapter().setData(position, item);
                            // showFailing is also used to display the success text.
                            getView().showFailing(getContext().getResources().getString(R.string.text_cancel_attention_success));
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().showFailing(msg);
                        }
                    });
        } else {
            peopleDetailModel.addFriend(Constants.getUserInfo("itcode", getContext()),
                    item.getUserId(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            item.setFriend(true);
                            getView().getSearchAdapter().setData(position, item);
                            getView().showFailing(getContext().getResources().getString(R.string.text_add_friend_ok));
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().showFailing(msg);
                        }
                    });
        }
    }

    private <T> void setData(boolean isRefresh, List<T> data) {
        int size = data == null ? 0 : data.size();
        // A first page shorter than page_size is the whole result, so loading more ends at once.
        // Example: 4 hits on page 0 set the list and call loadMoreEnd(true).
        if (size < page_size && isRefresh) {
            getView().setListData(data);
            getView().getSearchAdapter().loadMoreEnd(true);
        } else {
            if (isRefresh) {
                getView().setListData(data);
            } else if (size > 0) {
                getView().setMoreData(data);
            }

            // Past that point only an empty result ends paging. Example: a full first page of 10
            // calls loadMoreComplete, a later page with 3 hits appends them and calls
            // loadMoreComplete, and a later page with none calls loadMoreEnd(false).
            if (size == 0) {
                getView().getSearchAdapter().loadMoreEnd(isRefresh);
            } else {
                getView().getSearchAdapter().loadMoreComplete();
            }
        }
    }

    public void jumpSingleChatActivity(SearchFriendBean bean) {
        Bundle bundle = new Bundle();
        // A single chat uses the other user's id as the room id and their English name as the
        // title.
        bundle.putString("roomId", bean.getUserId());
        bundle.putString("title", bean.getUserNameEn());
        getView().jumpSingleChatActivity(bundle);
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }
}
