/*
 * A chat screen for one service account: its messages appear in a vertical RecyclerView through
 * ServiceNumberAdapter, which is keyed by the room id from the launching bundle.
 * ServiceNumberPresenter loads the first batch through setListData and later batches through
 * setMoreData, which puts them above the current items. Pull-to-refresh only asks the presenter
 * for the next page. The top-right icon opens the detail screen for a result, and a result code of
 * 1000 from it also closes this screen through the presenter.
 */
package com.valteren.newchat.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ServiceNumberAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.ServiceBean;
import com.valteren.newchat.presenter.ServiceNumberPresenter;
import com.valteren.newchat.view.IServiceNumberView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

/**
 * 服务号聊天界面
 */


public class ServiceNumberChatActivity extends BaseActivity<IServiceNumberView, ServiceNumberPresenter> implements IServiceNumberView {

    private TopBarView topbar;
    private RecyclerView rv_list;
    private SwipeRefreshLayout srl_refresh;
    private LinearLayoutManager layoutManager;
    private ServiceNumberAdapter mAdapter;

    @Override
    protected ServiceNumberPresenter initPresenter() {
        return new ServiceNumberPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_number;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // Starts with no items; getPn reads "roomId" from the launching bundle, so this screen
        // expects to be opened with one.
        mAdapter = new ServiceNumberAdapter(null, getPn());
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        topbar.setOnClickRightImageView(R.mipmap.icon_liaot06, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpServiceNumberDetailActivity();
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once, and loading is handed to the presenter by
                // raising its page number, e.g. from 1 to 2.
                setRefreshStatus(false);
                mPresenter.setCurrent_page(mPresenter.getCurrent_page() + 1);

            }
        });
    }

    @Override
    public void setListData(List<ServiceBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    @Override
    public void setMoreData(List<ServiceBean> mItems) {
        // Inserts the batch at position 0, above the items already shown, matching the pull-down
        // gesture at the top of the list.
        mAdapter.addData(0,mItems);
    }

    @Override
    public void setRefreshStatus(boolean flag) {
        srl_refresh.setRefreshing(flag);
    }

    @Override
    public String getTitleName() {
        return getBundle().getString("title");
    }

    @Override
    public String getPn() {
        return getBundle().getString("roomId");
    }

    @Override
    public void setTitleName(String title) {
        topbar.setTitle(title);
    }

    @Override
    public void jumpServiceNumberDetailActivity(Bundle bundle) {
        // Opened for a result with request code 1000; see onActivityResult.
        jumpResultActivity(ServiceNumberDetailActivity.class, bundle, 1000);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: a result of 1000 returned by any screen started
        // for a result makes the presenter close this one.
        switch (resultCode) {
            case 1000:
                mPresenter.finishActivity();
                break;
        }
    }

    @Override
    public void scrollStackBottom() {
        // Scrolls to the last adapter position so the newest entries are in view.
        layoutManager.scrollToPosition(mAdapter.getItemCount() - 1);
    }

}
