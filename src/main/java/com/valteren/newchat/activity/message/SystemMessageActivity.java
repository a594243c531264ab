/*
 * Shows system messages in a list whose adapter and layout manager come from
 * SystemMessagePresenter. When the presenter asks for it, the screen opens WebViewActivity with a
 * bundle the presenter prepares.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.adapter.SystemMessageAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.SystemMessagePresenter;
import com.valteren.newchat.view.ISystemMessageView;

/**
 * 系统消息
 */
public class SystemMessageActivity extends BaseActivity<ISystemMessageView, SystemMessagePresenter> implements ISystemMessageView {
    private RecyclerView rv_list;

    @Override
    protected SystemMessagePresenter initPresenter() {
        return new SystemMessagePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The presenter is started only once rv_list is set, because setAdapter uses it.
        mPresenter.init();
    }

    /**
     * Any RecyclerView.LayoutManager is accepted, so the presenter may choose a linear or grid
     * layout.
     */
    @Override
    public void setAdapter(SystemMessageAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void jumpWebViewActivity(Bundle bundle) {
        // The bundle goes to WebViewActivity unchanged.
        jumpActivity(WebViewActivity.class, bundle);
    }
}
