/*
 * Shows a list supplied by WhistleBlowingPresenter and submits a report from it. The presenter
 * fills rv_list through setAdapter and can read it back via getListView, and the submit button
 * triggers report. The message id, report object and report type come from the start bundle, each
 * defaulting to an empty string when missing. The presenter then moves on through the
 * success-screen jump or finishActivity.
 */
package com.valteren.newchat.activity.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.WhistleBlowingAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.WhistleBlowingPresenter;
import com.valteren.newchat.view.IWhistleBlowingView;

/**
 * @类描述 举报列表
 */

public class WhistleBlowingActivity extends BaseActivity<IWhistleBlowingView, WhistleBlowingPresenter> implements IWhistleBlowingView, View.OnClickListener {

    private RecyclerView rv_list;
    private Button btn_submit;

    @Override
    protected WhistleBlowingPresenter initPresenter() {
        return new WhistleBlowingPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_whistle_blowing;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        // Starts after both views are bound, so the adapter and layout manager can be attached to
        // rv_list.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        btn_submit.setOnClickListener(this);
    }

    @Override
    public RecyclerView getListView() {
        return rv_list;
    }

    @Override
    public void setAdapter(WhistleBlowingAdapter adapter, LinearLayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String getMessageId() {
        // A missing key gives an empty string rather than null, so these three getters return
        // non-null text whenever the bundle itself exists.
        return getBundle().getString("messageId", "");
    }

    @Override
    public String getReportObject() {
        return getBundle().getString("reportObject", "");
    }

    @Override
    public String getReportType() {
        return getBundle().getString("reportType", "");
    }

    @Override
    public void jumpWhistleBlowingSuccessActivity() {
        jumpActivity(WhistleBlowingSuccessActivity.class);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener; any other id leaves the switch
        // with no action.
        switch (v.getId()) {
            case R.id.btn_submit:
                mPresenter.report();
                break;
        }
    }
}
