/*
 * Lists the user's groups and lets them open a group chat or start creating a group. initData
 * builds an empty adapter and a vertical layout manager, initSubViews attaches both to the list,
 * and initListeners hooks the adapter and the top bar button, so the three must run in that order.
 * Each resume asks MyGroupPresenter for the list again, and the rows arrive through setListData.
 * Navigation and background changes are also presenter-driven calls into this view.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.activity.message.GroupChatSettingActivity;
import com.valteren.newchat.adapter.MyGroupAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.presenter.MyGroupPresenter;
import com.valteren.newchat.view.IMyGroupView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class MyGroupActivity extends BaseActivity<IMyGroupView, MyGroupPresenter> implements IMyGroupView {

    private TopBarView topbar;
    private LinearLayout ll_layout;
    private RecyclerView rv_list;

    private MyGroupAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group;
    }

    @Override
    protected MyGroupPresenter initPresenter() {
        return new MyGroupPresenter(mContext);
    }

    @Override
    public void initData() {
        // Passing null data gives BaseQuickAdapter its own empty list, so no rows show until
        // setListData supplies them.
        mAdapter = new MyGroupAdapter(R.layout.item_group, null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // layoutManager and mAdapter are still null unless initData has already run.
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's MyGroupBean is handed to the presenter as is; this activity builds no
                // bundle itself.
                mPresenter.jumpGroupChatActivity(mAdapter.getItem(position));
            }
        });
        // Puts the create label on the top bar's right button; tapping it starts group creation
        // through the presenter.
        topbar.setOnClickBtnRight(R.string.text_create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpCreateGroupNameActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means a group created or left on another page appears or
        // disappears when the user returns.
        mPresenter.getMyGroupList();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {

    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {

    }

    @Override
    public void setListData(List<MyGroupBean> items) {
        // setNewData replaces the adapter's whole data set rather than appending, so each fetch
        // redraws the full list.
        mAdapter.setNewData(items);
    }

    @Override
    public void setBackgroundColor(float alpha) {
        // Changes the alpha of the whole content container, from 0 fully transparent to 1 fully
        // opaque, without touching any colours.
        ll_layout.setAlpha(alpha);
    }

    @Override
    public void setTopbarBackgroundColor(int resId) {
        topbar.setBackgroundColor(resId);
    }

    @Override
    public void jumpCreateGroupNameActivity() {
        // Creation starts with no bundle, unlike the other jumps, which carry the presenter's
        // arguments.
        jumpActivity(CreateGroupNameActivity.class);
    }

    @Override
    public void jumpSearchActivity(Bundle bundle) {
        jumpActivity(SearchOldActivity.class, bundle);
    }

    @Override
    public void jumpGroupDetailActivity(Bundle bundle) {
        // Group details open the chat settings page.
        jumpActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class, bundle);
    }
}
