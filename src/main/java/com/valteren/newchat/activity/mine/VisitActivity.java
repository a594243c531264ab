/*
 * Lists visitors for one user, with VisitPresenter supplying the adapter and layout manager
 * through setAdapter after init. Item taps come back through jumpPeopleDetailActivity, which opens
 * PeopleDetailActivity with the given bundle. Unlike the fans and collection screens, this class
 * has no onStart or onResume override that asks for a reload.
 */
package com.valteren.newchat.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.VisitAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.VisitPresenter;
import com.valteren.newchat.view.IVisitView;

/**
 * @ClassName: VisitActivity
 * @Description: 访客
 */

public class VisitActivity extends BaseActivity<IVisitView, VisitPresenter> implements IVisitView {
    private RecyclerView rv_list;

    @Override
    protected VisitPresenter initPresenter() {
        return new VisitPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_visit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mPresenter.init();
    }

    @Override
    public void setAdapter(VisitAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getFriendId() {
        // Without a "friendId" extra this falls back to an empty string, where FansActivity falls
        // back to a stored value.
        return getBundle().getString("friendId", "");
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }
}
