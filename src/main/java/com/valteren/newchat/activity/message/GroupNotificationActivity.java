/*
 * Lists a room's group notices and, if the presenter calls setEditNotice, adds a top-bar button to
 * write a new one. The list is requested again on every onResume, so a notice added on
 * GroupNotifyCreateActivity appears on return. The presenter sends the rows back through
 * setListData.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupNotificationAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.GroupNotificationDetailBean;
import com.valteren.newchat.presenter.GroupNotificationPresenter;
import com.valteren.newchat.view.IGroupNotificationView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class GroupNotificationActivity extends BaseActivity<IGroupNotificationView,GroupNotificationPresenter>  implements IGroupNotificationView{

    private TopBarView topbar;
    private RecyclerView rv_list;
    private GroupNotificationAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected GroupNotificationPresenter initPresenter() {
        return new GroupNotificationPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_notification;
    }

    @Override
    public void initData() {
        layoutManager=new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The adapter starts with no data; rows arrive only through setListData.
        mAdapter = new GroupNotificationAdapter(null);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than once at creation is what brings in notices created on the
        // screen opened from the top bar.
        mPresenter.getNoticeList();
    }

    @Override
    public String getRoomId() {
        return getBundle().getString("roomId");
    }

    @Override
    public void setListData(List<GroupNotificationDetailBean> mItems) {
    mAdapter.setNewData(mItems);
    }

    @Override
    public void setEditNotice() {
        topbar.setOnClickRightImageView(R.mipmap.icon_top02, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpGroupNotificationCreateActivity();
            }
        });
    }

    @Override
    public void jumpGroupNotificationCreateActivity(Bundle bundle) {
        jumpActivity(GroupNotifyCreateActivity.class,bundle);
    }
}
