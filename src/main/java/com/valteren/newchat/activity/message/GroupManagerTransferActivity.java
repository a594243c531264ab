/*
 * Lists a group's members so ownership can be handed over. GroupManagerTransferPresenter supplies
 * the adapter and layout manager through setAdapter, reads the group id from the launching bundle,
 * and can close the screen through finishActivity.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupManagerTransferPresenter;
import com.valteren.newchat.view.IGroupManagerTransferView;

/**
 * 群主管理权转让
 */
public class GroupManagerTransferActivity extends BaseActivity<IGroupManagerTransferView, GroupManagerTransferPresenter>
        implements IGroupManagerTransferView {
    private RecyclerView rv_list;

    @Override
    protected GroupManagerTransferPresenter initPresenter() {
        return new GroupManagerTransferPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_manager_transfer;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // Runs after rv_list is found, since setAdapter dereferences it.
        mPresenter.init();
    }

    /**
     * The adapter is taken as a raw BaseQuickAdapter, so any item type the presenter chooses is
     * accepted here without a compile-time check.
     */
    @Override
    public void setAdapter(BaseQuickAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getGroupId() {
        // Returns "" when the bundle lacks groupId, never null.
        return getBundle().getString("groupId", "");
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
