/*
 * Settings menu with rows for account security, new-message notifications and version, plus a
 * logout button. During initSubViews, SettingPresenter writes the version label through
 * setCurrentVersion. The notification row and logout go through the presenter, while account
 * security opens directly. finishActivity is the callback that opens the login screen and then
 * closes activities through ActivityUtils and this screen's own finish.
 */
package com.valteren.newchat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.mine.setting.AccountSecurityActivity;
import com.valteren.newchat.activity.mine.setting.NewMessageNotifyActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.SettingPresenter;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.ISettingView;

/**
 * @ClassName: SettingActivity
 * @Description: 设置
 */

public class SettingActivity extends BaseActivity<ISettingView, SettingPresenter> implements ISettingView, View.OnClickListener {
    private LinearLayout ll_account_security, ll_new_message_notify, ll_version;
    private TextView tv_version;
    private Button btn_logout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        ll_account_security = (LinearLayout) findViewById(R.id.ll_account_security);
        ll_new_message_notify = (LinearLayout) findViewById(R.id.ll_new_message_notify);
        ll_version = (LinearLayout) findViewById(R.id.ll_version);
        tv_version = (TextView) findViewById(R.id.tv_version);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        // Placed after tv_version is bound, because the presenter's answer arrives through
        // setCurrentVersion, which writes into that view.
        mPresenter.setCurrentVersion();

    }

    @Override
    public void initListeners() {
        ll_new_message_notify.setOnClickListener(this);
        ll_account_security.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void setCurrentVersion(String str) {
        // Prepending an empty string turns str into text, so a null value shows as the word null
        // instead of throwing.
        tv_version.setText("" + str);
    }

    @Override
    public void jumpNewMsgNotifyActivity() {
        jumpActivity(NewMessageNotifyActivity.class);
    }

    @Override
    public void jumpAccountSecurityActivity() {
        jumpActivity(AccountSecurityActivity.class);
    }

    @Override
    public void finishActivity() {
        // The login screen is started before ActivityUtils.finishActivity() and finish() run.
        JumpActivityUtils.getInstance(mContext).jumpLoginActivity();
        ActivityUtils.finishActivity();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // Logout only opens the presenter's dialog, and finishActivity is the view
                // callback for the step that follows.
                mPresenter.showDialog();
                break;
            case R.id.ll_account_security:
                // Account security opens straight from here, while the notification row is routed
                // through the presenter's jumpNewMsgNotifyActivity.
                jumpAccountSecurityActivity();
                break;
            case R.id.ll_new_message_notify:
                mPresenter.jumpNewMsgNotifyActivity();
                break;
            case R.id.ll_version:
                // The version row only shows a fixed string resource as a toast, and no check runs
                // here.
                showToast(getResources().getString(R.string.text_current_new_version));
                break;
            default:
                break;
        }
    }
}
