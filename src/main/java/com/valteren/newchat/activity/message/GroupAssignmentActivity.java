/*
 * A screen holding one RecyclerView whose adapter and layout manager come from
 * GroupAssignmentPresenter through setAdapter. The presenter is built in initPresenter and started
 * from initSubViews. It reads the group id and owner id from the launching intent.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupAssignmentPresenter;
import com.valteren.newchat.view.IGroupAssignmentView;

public class GroupAssignmentActivity extends BaseActivity<IGroupAssignmentView, GroupAssignmentPresenter> implements IGroupAssignmentView {

    private RecyclerView rv_list;

    @Override
    protected GroupAssignmentPresenter initPresenter() {
        return new GroupAssignmentPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_assignment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // rv_list is assigned before mPresenter.init(), so any setAdapter call
        // made during init has a view.
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mPresenter.init();
    }


    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getGroupId() {
        // Both ids come from the Bundle stored under "bundleParam". An intent without that extra
        // makes bl null, and the getString call then throws.
        Bundle bl = getIntent().getBundleExtra("bundleParam");
        return bl.getString("groupId");
    }

    @Override
    public String getOwnerId(){
        Bundle bl = getIntent().getBundleExtra("bundleParam");
        return bl.getString("ownerId");
    }
}
