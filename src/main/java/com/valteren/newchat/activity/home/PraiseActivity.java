/*
 * Shows the list of likes for one item. PraisePresenter provides the adapter and layout manager
 * through setAdapter, and the item id comes from the launching bundle through getInfoId.
 */
package com.valteren.newchat.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.PraiseAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.PraisePresenter;
import com.valteren.newchat.view.IPraiseView;

/**
 * 点赞列表
 */
public class PraiseActivity extends BaseActivity<IPraiseView, PraisePresenter> implements IPraiseView {
    private RecyclerView rv_list;

    @Override
    protected PraisePresenter initPresenter() {
        return new PraisePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_praise;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // The presenter starts only once rv_list exists, because setAdapter writes to it.
        mPresenter.init();
    }

    @Override
    public void setAdapter(PraiseAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getInfoId() {
        // The key is "info_id" with an underscore, unlike the camel-case keys of other screens,
        // and it falls back to "" when absent.
        return getBundle().getString("info_id", "");
    }
}
