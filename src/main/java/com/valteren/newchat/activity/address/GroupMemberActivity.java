/*
 * Shows one group's members in a list. GroupMemberPresenter supplies the adapter and layout
 * manager through setAdapter. The activity exposes the group id and owner id from its launching
 * bundle through the two getters.
 */
package com.valteren.newchat.activity.address;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupMemberAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupMemberPresenter;
import com.valteren.newchat.view.IGroupMemberView;

/**
 * 群成员
 */
public class GroupMemberActivity extends BaseActivity<IGroupMemberView, GroupMemberPresenter> implements IGroupMemberView {
    private RecyclerView rv_list;

    @Override
    protected GroupMemberPresenter initPresenter() {
        return new GroupMemberPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_member;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The presenter is started only after rv_list is assigned, since setAdapter uses that
        // field.
        mPresenter.init();
    }

    @Override
    public void setAdapter(GroupMemberAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getGroupId() {
        // A missing groupId gives an empty string rather than null, so callers can compare or
        // concatenate without a null check; getOwnerId below behaves the same way.
        return getBundle().getString("groupId", "");
    }

    @Override
    public String getOwnerId() {
        return getBundle().getString("ownerId", "");
    }
}
