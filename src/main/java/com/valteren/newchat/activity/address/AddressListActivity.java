/*
 * Shows the friend address list with a letter side bar and drives it through
 * AddressListActivityPresenter. The activity only finds views and forwards events: side bar
 * letters, header clicks and resume all go to the presenter. The presenter answers through the
 * IAddressListActivityView methods, which attach an adapter and layout manager to the list, open
 * the person detail or search pages, or show loading and error feedback through BaseActivity
 * helpers. The friend list is requested again on every resume.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.AddressListAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.AddressListActivityPresenter;
import com.valteren.newchat.view.IAddressListActivityView;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

public class AddressListActivity extends BaseActivity<IAddressListActivityView, AddressListActivityPresenter>
           implements IAddressListActivityView {

    private TopBarView topbar;
    private TextView tv_count;
    private RecyclerView rv_list;
    private SideBar mSideBar;
    private TextView tv_dialog;
    private static final int PAGE_SIZE = 6;
    private View mHeaderView;

    @Override
    protected AddressListActivityPresenter initPresenter() {
        return new AddressListActivityPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_address_list;
    }


    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mSideBar = (SideBar) findViewById(R.id.sideBar);
        mSideBar.setTextView(tv_dialog);
        // init runs only after rv_list and the side bar are assigned, so any call it makes back
        // into setAdapter or setLayoutManager finds the list ready.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
        {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                // The touched letter is passed on unchanged; finding its section and scrolling
                // there is left to the presenter.
                mPresenter.OnTouchingLetterChanged(s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume after creation and on every return from a page opened here, so
        // changes made on those pages show up when the user comes back.
        mPresenter.getFriendList();
    }

    @Override
    public void setAdapter(AddressListAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
    }

    @Override
    public void addHeader(View mHeaderView) {
        // Only a click listener is attached to the given header view; a click asks the presenter
        // to open search.
        mHeaderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.jumpSearchActivity();
            }
        });
    }


    @Override
    public void setContact(String contact) {
    }


    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        // Both jumps hand the presenter's bundle straight to BaseActivity.jumpActivity, so the
        // target page reads its arguments from that bundle.
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    @Override
    public void jumpSearchActivity(Bundle bundle) {
        jumpActivity(SearchOldActivity.class, bundle);
    }

    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

    @Override
    public void showFailing(String msg) {
        showToast(msg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        // Forwards to BaseActivity; the listener supplied by the presenter is what receives the
        // permission result.
        requestPermisssion(listener);
    }
}
