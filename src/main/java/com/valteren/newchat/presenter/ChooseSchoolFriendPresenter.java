/*
 * Drives a paged list of same-class users inside a view. init builds the adapter, loads page 1,
 * and wires load-more and item taps, so it must run before getClassMate or attention, because both
 * use mAdapter. Each request sends the current pageIndex. On success, setData drops the current
 * user and the view's friend id, then replaces or appends the adapter data; on failure, pageIndex
 * is rolled back. In add mode a tap toggles selection and reports the user through the view's
 * callback; otherwise it opens a people-detail screen. attention flips friendship for one row.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SchoolFriendAdaper;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChooseSameClassModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.model.impl.SameClassModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IChooseSchoolFriendView;

import java.util.Iterator;
import java.util.List;

public class ChooseSchoolFriendPresenter extends BasePresenterImpl<IChooseSchoolFriendView> {


    private BaseQuickAdapter mAdapter;
    /**
     * Fixed list type sent with every class-mate request.
     */
    private final String type = "alumni";
    /**
     * One-based page number. Load-more increments it before requesting, and a failed load-more
     * decrements it so the next attempt asks for the same page again.
     */
    private int pageIndex = 1;
    private IChooseSameClassModel sameClassModel;
    private IPeopleDetailOldModel peopleDetailModel;

    public ChooseSchoolFriendPresenter(Context context) {
        super(context);
        sameClassModel = new SameClassModelImpl(getContext());
        peopleDetailModel = new PeopleDetailOldModelImpl(getContext());
    }


    public void init(){
        mAdapter = new SchoolFriendAdaper(R.layout.item_school_friend,null,getView().getIsAdd());
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext())
        );
        // First load runs with pageIndex 1, so setData treats it as a refresh and replaces the
        // adapter content.
        getClassMate();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageIndex ++;
                getClassMate();
            }
        }); //设置加载更多
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SameClassBean bean = (SameClassBean) mAdapter.getItem(position);
                if(getView().getIsAdd()){
                    // The bean is toggled in place and only its row is rebound. The callback fires
                    // on both select and deselect, so its receiver sees the same user id again
                    // when a row is unselected.
                    bean.setSelect(!bean.isSelect());
                    mAdapter.setData(position,bean);
                    if(getView().getCallBack() != null){
                        getView().getCallBack().onCallBack(bean.getUserId(),bean.getUserName());
                    }
                }else {
                    jumpPeopleDetailActivity(bean.getUserId());
                }
            }
        });
    }

    public void getClassMate() {
        sameClassModel.getClassMate(Constants.getUserInfo("itcode",getContext()), getView().getGroupId(), pageIndex, type, Constants.getUserInfo("school_code",getContext()),Constants.getUserInfo("class_name",getContext()), new OnResponseListener<List<SameClassBean>>() {
            @Override
            public void onSuccess(List<SameClassBean> bean) {
                // Page 1 replaces the list; any later page appends to it.
                setData(pageIndex == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Only a failed load-more rolls back the page and tells the adapter. A failed
                // first page just shows the message.
                if (pageIndex > 1) {
                    pageIndex--;
                    mAdapter.loadMoreFail();
                }
                if (isViewAttached()) {
                    getView().showFailing(msg);
                }
            }
        });
    }

    /**
     * size is taken before filtering, so a page whose entries are all removed still counts as
     * non-empty. For example, one returned entry that is the current user leaves an empty list,
     * appends nothing, and still calls loadMoreComplete rather than loadMoreEnd.
     */
    private void setData(boolean isRefresh, List<SameClassBean> data) {
        int size;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        if (data != null && data.size() > 0) {
            for (Iterator<SameClassBean> iterator = data.iterator(); iterator.hasNext(); ) {
                SameClassBean bean = iterator.next();
                if (bean.getUserId().equals(Constants.getUserInfo("itcode",getContext())) || bean.getUserId().equals(getView().getFriendId()))
                    iterator.remove();
            }
        }
        if (isRefresh) {
            // On refresh the filtered list, or null, is handed to the adapter as is.
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // An empty page ends paging. On a first-page load, passing true hides the load-more
        // footer.
        if (size == 0) {
            mAdapter.loadMoreEnd(isRefresh);//recyclerView中没有item数据
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Chooses delete or add from the row's current isFriend flag. On success it flips the flag and
     * rebinds the row at position; a failure is ignored and the row stays unchanged.
     */
    public void attention(final SameClassBean item, final int position) {
        if(item.isFriend()){
            peopleDetailModel.delFriend(Constants.getUserInfo("itcode",getContext()),item.getUserId(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    item.setFriend(false);
                    mAdapter.setData(position,item);
                }
                @Override
                public void onFailed(String msg, String tag) {
                }
            });
        }else {
            peopleDetailModel.addFriend(Constants.getUserInfo("itcode",getContext()),item.getUserId(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    item.setFriend(true);
                    mAdapter.setData(position,item);
                }

                @Override
                public void onFailed(String msg, String tag) {
                }
            });
        }
    }

    /**
     * The view starts the detail screen from this bundle, which carries the user id under
     * "friendId".
     */
    void jumpPeopleDetailActivity(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", userId);
        getView().jumpPeopleDetailActivity(bundle);
    }

}
