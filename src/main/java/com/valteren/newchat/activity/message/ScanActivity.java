/*
 * Binds the activity_scan layout to a ScanPresenter built with the activity context; since
 * initData and initSubViews are empty, no views are looked up or presenter started here.
 */
package com.valteren.newchat.activity.message;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ScanPresenter;
import com.valteren.newchat.view.IScanView;

public class ScanActivity extends BaseActivity<IScanView, ScanPresenter> implements IScanView {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected ScanPresenter initPresenter() {
        return new ScanPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {

    }
}
