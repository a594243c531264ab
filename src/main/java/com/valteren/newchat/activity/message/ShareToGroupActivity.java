/*
 * Lets the user pick one of their groups to share a message with. initData creates the adapter and
 * a vertical layout manager, and initSubViews attaches them and asks the presenter for the group
 * list. The groups arrive through setListData. Tapping a group passes it to the presenter, which
 * reads the message through getMessageBean and closes the screen through finishActivity.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ShareToGroupAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.presenter.ShareToGroupPresenter;
import com.valteren.newchat.view.IShareToGroupView;

import java.util.List;

public class ShareToGroupActivity extends BaseActivity<IShareToGroupView, ShareToGroupPresenter> implements IShareToGroupView {

    private RecyclerView rv_list;
    private ShareToGroupAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected ShareToGroupPresenter initPresenter() {
        return new ShareToGroupPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_to_group;
    }

    @Override
    public void initData() {
        // Created with no rows so the list can be shown before the groups load. It must exist
        // before initSubViews attaches it.
        mAdapter = new ShareToGroupAdapter(R.layout.item_share_to_group, null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        mPresenter.getMyGroupList();
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only MyGroupBean rows, which is what
                // setListData supplies.
                mPresenter.onItemClick((MyGroupBean) mAdapter.getItem(position));
            }
        });

    }

    @Override
    public void setListData(List<MyGroupBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    @Override
    public MessageBean getMessageBean() {
        return (MessageBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void finishActivity() {
        // Result code 2000 before finishing lets the caller tell this result apart from the friend
        // picker's 1000.
        setResult(2000);
        finish();
    }

}
