/*
 * Drives a searchable, paged user list with follow toggles. init builds the vertical layout
 * manager and UserAdapter and hooks up three callbacks. Load-more bumps pageNo and reruns
 * searchUser with the view's current search text, a row tap opens that user's detail screen, and
 * tapping the iv_status child adds or removes the friend. searchUser fetches a page through
 * IUserModel and hands it to setData, which replaces or appends rows and updates the empty/list
 * visibility and the load-more state. pageNo is the state shared by these callbacks: clearPage
 * resets it before a fresh search, and init must run before any other call because every path uses
 * mAdapter.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.UserAdapter;
import com.valteren.newchat.bean.UserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.IUserModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.model.impl.UserModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IUserView;

import java.util.List;

public class UserPresenter extends BasePresenterImpl<IUserView> {

    /**
     * Pages are 1-based. A response is treated as a refresh only when it was requested for
     * page 1.
     */
    private int pageNo = 1;

    private String type = "attention";

    /**
     * Kept from init so scrollTop can jump back to the first row after a refresh.
     */
    private RecyclerView.LayoutManager layoutManager;
    private UserAdapter mAdapter;
    private IPeopleDetailOldModel peopleDetailOldModel;
    private IUserModel userModel;

    /**
     * Only the models are created here; the adapter and layout manager wait for init, because that
     * step calls getView().
     */
    public UserPresenter(Context context) {
        super(context);
        peopleDetailOldModel = new PeopleDetailOldModelImpl(getContext());
        userModel = new UserModelImpl(getContext());
    }

    public void init() {
        layoutManager = LayoutManagerUtils.getLayoutVertical(getContext());
        mAdapter = new UserAdapter(R.layout.item_attention, null);
        getView().setAdapter(mAdapter, layoutManager);


        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. If that request fails, searchUser's
                // failure branch steps pageNo back, so the next load-more asks for the same page
                // again.
                pageNo++;
                searchUser(getView().getSearchContent());
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's userId goes to the detail screen; getItem reads the adapter's
                // list as it is at tap time.
                UserBean bean = mAdapter.getItem(position);
                JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(bean.getUserId());
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the iv_status child is handled. The bean's friend flag picks the call, so a
                // friend row is removed and any other row is added.
                switch (view.getId()) {
                    case R.id.iv_status:
                        UserBean bean = mAdapter.getItem(position);
                        if (bean.isFriend()) {
                            delFriend(bean.getUserId(), position);
                        } else {
                            addFriend(bean.getUserId(), position);
                        }
                        break;
                }
            }
        });
    }

    /**
     * An empty query skips the network and runs setData as a refresh with no data, which clears
     * the list, shows the no-content view and ends load-more. Otherwise the request uses the
     * stored itcode and the current pageNo, which the caller sets: clearPage for a new query, the
     * load-more listener for the next page.
     */
    public void searchUser(String content) {
        if (TextUtils.isEmpty(content)) {
            setData(true, null);
        } else {
            // Captured so the callbacks compare against the page that was asked for, not whatever
            // pageNo holds when the reply arrives.
            final int requestPage = pageNo;
            userModel.searchUser(Constants.getUserInfo("itcode", getContext()), content, pageNo, new OnResponseListener<List<UserBean>>() {
                @Override
                public void onSuccess(List<UserBean> bean) {
                    // The page is taken from when the request was sent. Load-more responses for a
                    // page that is no longer current are dropped.
                    if (requestPage != 1 && requestPage != pageNo) {
                        return;
                    }
                    // With pageNo now 3, a reply for page 2 is dropped, a reply for page 3 is
                    // appended, and any reply for page 1 replaces the list.
                    setData(requestPage == 1, bean);
                }

                @Override
                public void onFailed(String msg, String tag) {
                    // Stale failures are ignored the same way, so they neither move pageNo nor
                    // touch the load-more footer.
                    if (requestPage != 1 && requestPage != pageNo) {
                        return;
                    }
                    // This undoes the increment made by the load-more listener. A failed page 3
                    // leaves pageNo at 2, and the next load-more asks for 3 again; a failed page 1
                    // keeps pageNo at 1.
                    if (requestPage > 1) {
                        pageNo--;
                    }
                    mAdapter.loadMoreFail();
                }

            });
        }
    }


    private void delFriend(String friendId, int position) {
        // The network call runs only after the view reports the permission granted; a denial does
        // nothing and shows no message.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.delFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The row is looked up by user id when the reply comes back. Only
                        // its friend flag changes, and setData rebinds that one row.
                        int index = indexOfUser(friendId);
                        if (index < 0) {
                            return;
                        }
                        UserBean userBean = mAdapter.getItem(index);
                        userBean.setFriend(false);
                        mAdapter.setData(index, userBean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    public void addFriend(String friendId, int position) {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.addFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Same id lookup as delFriend. A result of -1 means the user is no longer
                        // in the list, for example after a refresh replaced it, and the reply is
                        // then ignored.
                        int index = indexOfUser(friendId);
                        if (index < 0) {
                            return;
                        }
                        UserBean userBean = mAdapter.getItem(index);
                        userBean.setFriend(true);
                        mAdapter.setData(index, userBean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }


    /**
     * Rows stay visible when this page has data, or when a load-more page came back empty but
     * earlier rows remain. An empty page 3 after 20 rows keeps the list, while an empty or null
     * page 1 shows the no-content view.
     */
    private void setData(boolean isRefresh, List<UserBean> data) {
        int size = data == null ? 0 : data.size();
        if (size > 0 || (!isRefresh && mAdapter.getItemCount() > 0)) {
            if (isRefresh) {
                scrollTop();
            }
            if (isViewAttached()) {
                getView().setNoContentVisible(false);
                getView().setLvVisible(true);
            }
        } else {
            if (isViewAttached()) {
                getView().setNoContentVisible(true);
                getView().setLvVisible(false);
            }
        }

        // A refresh replaces the whole list, even with null; a load-more appends only non-empty
        // pages.
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Pages are taken to hold 10 rows, so fewer means the end was reached and load-more stops.
        // Exactly 10 leaves it on; the next page may then come back empty, which ends it.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Call this before searching a new query, so the next searchUser requests page 1 and its reply
     * is treated as a refresh.
     */
    public void clearPage() {
        this.pageNo = 1;
    }

    private void scrollTop() {
        layoutManager.scrollToPosition(0);
    }

    /**
     * Linear scan that returns the first row whose userId matches, or -1 when none does.
     * TextUtils.equals lets null ids compare without throwing.
     */
    private int indexOfUser(String userId) {
        List<UserBean> list = mAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUserId(), userId)) {
                return i;
            }
        }
        return -1;
    }
}
