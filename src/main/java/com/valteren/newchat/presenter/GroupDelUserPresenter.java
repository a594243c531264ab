/*
 * Backs a screen that lists a group's members and removes one when its right-side swipe menu item
 * is tapped. init must run first: it builds the layout manager and adapter, registers the swipe
 * menu creator and click listener with the view, and starts the member load. The loaded list is
 * kept in items as the unfiltered master copy. The adapter shows either that list or a filtered
 * copy, so a deletion works on the adapter position and then drops the same member from the master
 * list as well.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupDelUserAdapter;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IGroupMemberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupMemberModelImpl;
import com.valteren.newchat.view.IGroupDelUserView;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 移除群成员 Presenter
 */

public class GroupDelUserPresenter extends BasePresenterImpl<IGroupDelUserView> {

    private LinearLayoutManager layoutManager;
    private GroupDelUserAdapter mAdapter;
    /**
     * Full member list from the last successful load, and null until then. filterData reads it to
     * rebuild what the adapter shows.
     */
    private List<GroupUserBean> items;
    private IGroupMemberModel memberModel;
    /**
     * Never changed in this class, so only the first page of members is ever requested.
     */
    private int pageNo = 1;

    public GroupDelUserPresenter(Context mContext) {
        super(mContext);
        memberModel = new GroupMemberModelImpl(getContext());
    }

    // 初始化
    public void init() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Created with null data; rows appear once the member load succeeds and calls updateData.
        mAdapter = new GroupDelUserAdapter(getContext(), null, this);
        getView().setSwipeMenuCreator(swipeMenuCreator);
        getView().setSwipeMenuItemClickListener(mMenuItemClickListener);
        getView().setLayoutManager(layoutManager);
        getView().setAdapter(mAdapter);
        getGroupMemberList();
    }

    /**
     * 侧滑菜单的具体内容
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one right-side delete item as tall as the row, with its width taken
            // from a dimension resource.
            int width = getContext().getResources().getDimensionPixelSize(R.dimen.width_dp_63);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem addItem = new SwipeMenuItem(getContext()).
                    setBackgroundDrawable(R.drawable.selector_red).
                    setText(getContext().getResources().getString(R.string.text_move_delete)).
                    setTextColor(Color.WHITE).
                    setWidth(width).
                    setHeight(height);
            swipeRightMenu.addMenuItem(addItem);
        }
    };

    /**
     * 侧滑菜单的具体点击事件
     */
    private OnSwipeMenuItemClickListener mMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed before acting, so it does not stay open over a row that is about
            // to be removed.
            getView().closeSwipeMenu();
            // -1: 右侧菜单
            if (direction == -1) {
                // Only right-menu clicks, direction -1, delete. The position indexes the adapter's
                // current, possibly filtered, list, not items.
                deleteUser(adapterPosition);
            }
        }
    };

    // 获取服务器群成员列表
    public void getGroupMemberList() {
        getView().requestRunPermisssion( new IPermissionListener() {
            @Override
            public void onGranted() {
                memberModel.getGroupMemberList(Constants.getUserInfo("itcode", getContext()),
                        getView().getGroupId(), String.valueOf(pageNo), new OnResponseListener<List<GroupUserBean>>() {
                    @Override
                    public void onSuccess(List<GroupUserBean> bean) {
                        // Each successful load replaces the master copy used by filtering.
                        items = bean;
                        mAdapter.updateData(bean);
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

    // 搜索过滤
    public void filterData(String str) {
        // An empty or null query restores the full list, which is still null if no load has
        // succeeded yet.
        if (TextUtils.isEmpty(str)) { // 为空重置
            mAdapter.updateData(items);
        } else if (items != null) {
            List<GroupUserBean> beans = new ArrayList<>();
            for (GroupUserBean bean : items) {
                // Matching is a case-sensitive substring test on the user name: "an" matches "Dan"
                // but not "DAN".
                if (bean.getUserName().contains(str)) {
                    beans.add(bean);
                }
            }

            mAdapter.updateData(beans);
        }
    }

    // 删除成员
    private void deleteUser(final int positioin) {
        List<String> items = new ArrayList<>();
        // The member is taken from the adapter, so the position refers to the row as shown, even
        // while a filter is active.
        final GroupUserBean user = mAdapter.getItem(positioin);
        // The model takes a list of ids, and here it gets a one-element list holding only this
        // member.
        items.add(user.getUserId());
        memberModel.deleteGroupMember(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(), items,
                new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // After success the row is removed from the adapter by its old position, and the
                // member is removed from the master list by equality, so clearing the filter later
                // does not bring the member back.
                mAdapter.removeData(positioin);
                // GroupDelUserPresenter.this is needed because the local list named items hides
                // the field.
                GroupDelUserPresenter.this.items.remove(user);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }
}
