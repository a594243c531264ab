/*
 * Lists the fans of one user in a RecyclerView whose adapter and layout manager FansPresenter
 * supplies through setAdapter after init. The title and item taps also come back through
 * IFansView. onStart calls getFans, so the list is fetched again each time the screen becomes
 * visible, not only when it is created.
 */
package com.valteren.newchat.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.FansAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.FansPresenter;
import com.valteren.newchat.view.IFansView;
import com.valteren.newchat.widget.TopBarView;

/**
 * @ClassName: FansActivity
 * @Description: 粉丝
 */
public class FansActivity extends BaseActivity<IFansView, FansPresenter> implements IFansView {
    private TopBarView topbar;
    private RecyclerView rv_list;

    @Override
    protected FansPresenter initPresenter() {
        return new FansPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_fans;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // With the item animator removed, items are not animated when the list is refetched on
        // each onStart.
        rv_list.setItemAnimator(null);
        mPresenter.init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.getFans();
    }

    @Override
    public void setAdapter(FansAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setTopBarTitle(String str) {
        topbar.setTitle(str);
    }

    @Override
    public String getFriendId() {
        // Without a "friendId" extra, the id falls back to the value Constants.getUserInfo returns
        // for "itcode".
        return getBundle().getString("friendId", Constants.getUserInfo("itcode", mContext));
    }

    @Override
    public String getType() {
        // Has no default, so it returns null when the "type" extra is absent.
        return getBundle().getString("type");
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }
}
