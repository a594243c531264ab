/*
 * Drives a paged list of users for one of two screens, chosen by the view's type string: "fans"
 * shows the fans list with attention mode off, and any other value shows the add-friend list with
 * attention mode on. init builds the adapter and wires row taps, load-more and the follow icon;
 * getFans then requests the page held in pageNo, and setData either replaces the rows (page 1) or
 * appends them. pageNo is shared state: load-more raises it before fetching, and a failed later
 * page lowers it again. The follow icon adds or deletes a friend through the second model after a
 * runtime permission request, then updates the list.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.FansAdapter;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IFansModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FansModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IFansView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class FansPresenter extends BasePresenterImpl<IFansView>{

    /**
     * Created in init and used by every other method and callback, so init must run before
     * getFans.
     */
    private FansAdapter mAdapter;
    /**
     * One-based page index; the value 1 marks a refresh rather than an append.
     */
    private int pageNo = 1;
    /**
     * True for any type other than "fans"; handed to the adapter so rows can render in attention
     * mode.
     */
    private boolean isAttention =false;
    /**
     * Field initializers run after the super(context) call returns, so getContext() here sees the
     * context passed to the constructor.
     */
    private IFansModel fansModel = new FansModelImpl(getContext());
    private IPeopleDetailOldModel peopleDetailOldModel = new PeopleDetailOldModelImpl(getContext());

    public FansPresenter(Context context){
        super(context);
    }

    public void init (){
        // getType must be non-null, since equals is called on it; the comparison is exact and
        // case-sensitive.
        if (getView().getType().equals("fans")){
            getView().setTopBarTitle(getString(R.string.text_fans));
            isAttention =false;
        }else {
            getView().setTopBarTitle(getString(R.string.text_addfriend));
            isAttention =true;
        }
        // Starts with no data; rows arrive only through setData.
        mAdapter= new FansAdapter(R.layout.item_fans,null,isAttention);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转个人详情
                JumpActivityUtils.getInstance(getContext())
                        .jumpPeopleDetailActivity(mAdapter.getItem(position).getUserId());
            }
        });
        // Raising pageNo before getFans makes it request the next page; onFailed lowers it again
        // if that page fails.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                getFans();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the follow icon is handled; clicks on other child views do nothing.
                switch (view.getId()) {
                    case R.id.iv_attention:
                        FansBean bean =mAdapter.getItem(position);
                        // The row's friend flag picks the action: a current friend is deleted,
                        // anyone else is added.
                        if (bean.isFriend()) {
                            delFriend(bean.getUserId(),position);
                        } else {
                            addFriend(bean.getUserId(),position);
                        }
                        break;
                }
            }
        });
    }
    public void getFans() {
        // Sends the current user's itcode from stored user info, the view's friend id, an empty
        // string, the current page and the view's type.
        fansModel.getFans(
                Constants.getUserInfo("itcode", getContext()),
                getView().getFriendId(),
                "",
                pageNo,
                getView().getType(),
                new OnResponseListener<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> bean) {
                // Page 1 replaces the list, any later page appends; e.g. after one load-more
                // pageNo is 2, so the rows are appended.
                setData(pageNo == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Only later pages roll back: if page 3 fails, pageNo returns to 2, so the next
                // load-more asks for page 3 again. A failed first page keeps pageNo at 1.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
                if (isViewAttached()) {
                    getView().showFailing(msg);
                    // The retry view appears only when no rows are shown, so a failed load-more
                    // keeps the existing rows; tapping it calls getFans with the current pageNo.
                    if (mAdapter.getItemCount() == 0) {
                        mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(),
                                R.mipmap.icon_empty_wifi,
                                R.string.text_empty_network,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getFans();
                                    }
                                }));
                    }
                }
            }
        });
    }
    private void setData(boolean isRefresh, List<FansBean> data) {
        // A null result counts as zero rows.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // An empty first page shows an empty view whose text depends on the type: the fans
            // text for "fans", the attention text otherwise.
            if (size == 0){
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_attention,
                        getView().getType().equals("fans") ? R.string.text_empty_fans : R.string.text_empty_attention));
            }else{
                mAdapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Ten rows is treated as a full page: e.g. 7 rows end paging, while exactly 10 leave
        // load-more enabled for the next page.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    private void delFriend(String friendId,final int position) {
        // The network call runs only after the permission is granted; a denial does nothing.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.delFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Removes the row at the position captured when the icon was tapped.
                        mAdapter.remove(position);
                        // When the last row is removed, the attention empty view is shown.
                        if (mAdapter.getItemCount() == 0){
                            mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(),R.mipmap.icon_empty_attention, R.string.text_empty_attention));
                        }
                    }
                    @Override
                    public void onFailed(String msg, String tag) {
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }
    public void addFriend(String friendId,final int position) {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.addFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The row stays in the list; its friend flag is set and the row is rebound
                        // at the same position, so the icon can show the new state.
                        FansBean data = mAdapter.getItem(position);
                        data.setFriend(true);
                        mAdapter.setData(position,data);
                    }
                    @Override
                    public void onFailed(String msg, String tag) {
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }
    /**
     * Wraps the user id under the key "friendId" and passes the bundle to the view; row taps in
     * init go through JumpActivityUtils instead.
     */
    void jumpPeopleDetailActivity(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", userId);
        getView().jumpPeopleDetailActivity(bundle);
    }
}
