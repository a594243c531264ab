/*
 * Notice list screen: a RecyclerView whose adapter and layout manager are built by NoticePresenter
 * and handed back through setAdapter and setLayoutManager. Besides that, the activity only opens
 * HomePageDetailActivity with a bundle the presenter supplies.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.HomePageDetailActivity;
import com.valteren.newchat.adapter.NoticeAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.NoticePresenter;
import com.valteren.newchat.view.INoticeView;

/**
 * 通知页面
 */
public class NoticeActivity extends BaseActivity<INoticeView, NoticePresenter> implements INoticeView {

    private RecyclerView rv_list;       // 消息列表

    @Override
    protected NoticePresenter initPresenter() {
        return new NoticePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        // rv_list is assigned first, so setAdapter and setLayoutManager have a view to act on if
        // the presenter calls them from init.
        mPresenter.init();
    }

    @Override
    public void setAdapter(NoticeAdapter mAdapter) {
        rv_list.setAdapter(mAdapter);
    }

    @Override
    public void setLayoutManager(LinearLayoutManager mLayoutManager) {
        rv_list.setLayoutManager(mLayoutManager);
    }

    @Override
    public void jumpHomePageDetailActivity(Bundle bundle) {
        jumpActivity(HomePageDetailActivity.class,bundle);
    }
}
