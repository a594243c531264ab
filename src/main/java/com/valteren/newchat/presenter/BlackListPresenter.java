/*
 * Manages the blocked-users list with swipe-to-delete rows. init gives the view a menu creator, a
 * menu click listener and the adapter, but it does not load data, so getBlackListData must be
 * called separately. Loading runs after permission is granted and switches the view's empty state
 * depending on the result. Swiping a row and tapping its delete item asks the server to unblock
 * that user and removes the row once the server succeeds.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.BlackListAdapter;
import com.valteren.newchat.bean.BlackListBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IBlackListModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.BlackListModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IBlackListView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.List;

public class BlackListPresenter extends BasePresenterImpl<IBlackListView> {

    private BlackListAdapter mAdapter;
    /**
     * Builds the same single delete item on the right-hand menu for every row, whatever its view
     * type.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu,
                                 SwipeMenu swipeRightMenu,
                                 int viewType) {
            // The width comes from a dimension resource and the height fills the row.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.width_dp_63);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText(getContext().getResources().getString(R.string.text_move_delete))
                    .setTextColor(0XFFFFFFFF)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };
    private OnSwipeMenuItemClickListener mMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Any menu tap closes the open menu first. Only direction -1 removes the row, and
            // other directions just close the menu.
            getView().closeSwipeMenu();
            // -1: item of the right swipe menu
            if (direction == -1) removeBlack(adapterPosition);
        }
    };
    private IBlackListModel blackListModel = new BlackListModelImpl(getContext());

    public BlackListPresenter(Context context) {
        super(context);
    }

    public void init() {
        // The adapter starts with no data and receives this presenter.
        mAdapter = new BlackListAdapter(getContext(), null, this);
        getView().setSwipeMenuCreator(swipeMenuCreator);
        getView().setSwipeMenuItemClickListener(mMenuItemClickListener);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
    }

    public void getBlackListData() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                blackListModel.getBlackList(Constants.getUserInfo("itcode", getContext()), new OnResponseListener<List<BlackListBean>>() {
                    @Override
                    public void onSuccess(List<BlackListBean> bean) {
                        // An empty or null result shows the empty view with false as the second
                        // argument, while the failure path below passes true.
                        if (bean == null || bean.size() == 0) {
                            getView().setEmptyView(true, false);
                        } else {
                            getView().setEmptyView(false, false);
                            // Rows are updated only for a non-empty result, so an empty reply
                            // leaves any previous rows in the adapter.
                            mAdapter.updateData(bean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // After detach the failure is ignored entirely.
                        if (!isViewAttached()) return;
                        getView().showFailing(msg);
                        if (mAdapter.getItemCount() == 0) {
                            getView().setEmptyView(true, true);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    private void removeBlack(final int position) {
        // The userId is read from the row at call time, and this request is sent without asking
        // for permission. On success that row is removed, and the empty view appears once no rows
        // are left. Failures are ignored and the row stays.
        blackListModel.removeBlack(Constants.getUserInfo("itcode", getContext()), mAdapter.getItem(position).getUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mAdapter.removeData(position);
                if (mAdapter.getItemCount() == 0) {
                    getView().setEmptyView(true, false);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });


    }

}
