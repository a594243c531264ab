/*
 * Screen shown while logging out. As soon as its views are set up, it asks the presenter to log
 * out. finishActivity then opens the login screen, calls ActivityUtils.finishActivity, and closes
 * this activity.
 */
package com.valteren.newchat.activity;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ExitActivityPresenter;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IExitActivityView;

public class ExitActivity extends BaseActivity<IExitActivityView, ExitActivityPresenter> implements IExitActivityView {
    @Override
    protected ExitActivityPresenter initPresenter() {
        return new ExitActivityPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_exit;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // Logout starts during view setup, so it needs no user action.
        mPresenter.logout();
    }

    @Override
    public void finishActivity() {
        JumpActivityUtils.getInstance(mContext).jumpLoginActivity();
        ActivityUtils.finishActivity();
        finish();
    }

}
