/*
 * Collects a phone number and a verification code for password recovery and hands both steps to
 * ForgetPwdPresenter. Tapping tv_sign_code_time asks the presenter for a code, and the same text
 * view is then updated through setTime, setCodeStatus and setCodeEnable. Tapping btn_next asks the
 * presenter to check the code, and jumpSetActivity opens SetPwdActivity with a bundle. Loading,
 * error toasts and permission requests go to the BaseActivity helpers.
 */
package com.valteren.newchat.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.ForgetPwdPresenter;
import com.valteren.newchat.view.IForgetPwdView;
import com.valteren.newchat.widget.TopBarView;

public class ForgetPwdActivity extends BaseActivity<IForgetPwdView, ForgetPwdPresenter> implements IForgetPwdView, View.OnClickListener {
    private TopBarView topbar;
    private EditText et_phone, et_verification_code;
    private TextView tv_sign_code_time;
    private Button btn_next;

    @Override
    protected int getContentViewId() {

        return R.layout.activity_forget_pwd;
    }

    @Override
    protected ForgetPwdPresenter initPresenter() {

        return new ForgetPwdPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initListeners() {
        tv_sign_code_time.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both clickable views share this listener and are told apart by id; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.btn_next:
                // 跳转下一页
                mPresenter.verifyCode();
                break;
            case R.id.tv_sign_code_time:
                // 掉接口
                mPresenter.getVerifyCode();
                break;
        }
    }

    @Override
    public void setTime(String time) {
        // The code button's whole text is replaced, so the caller supplies the finished label or
        // countdown string.
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int tvColor, int strId) {
        tv_sign_code_time.setTextColor(tvColor);
    }

    @Override
    public void setCodeEnable(boolean enable) {
        // While disabled, the view ignores taps, so no further code request starts until it is
        // enabled again.
        tv_sign_code_time.setEnabled(enable);
    }

    @Override
    public void jumpSetActivity(Bundle bundle) {
        // SetPwdActivity.getPhoneNumber reads a "mobile" string from a "bundleParam" bundle extra,
        // so the bundle passed here has to end up there with that key, or that lookup fails.
        jumpActivity(SetPwdActivity.class, bundle);

    }

    @Override
    public String getPhoneNumber() {
        return et_phone.getText().toString();
    }

    @Override
    public String getVerify() {
        return et_verification_code.getText().toString();
    }

    /**
     * Reads the same field as getVerify, so both methods return the same entered code.
     */
    @Override
    public String getVerifyCodeContent() {
        return et_verification_code.getText().toString();
    }

    /**
     * 载入
     */
    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    /**
     * 隐藏载入
     */
    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }


    /**
     * 错误信息
     *
     * @param errorMsg
     */
    @Override
    public void showFailing(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        // Forwards the listener unchanged to BaseActivity.requestPermisssion.
        requestPermisssion(listener);
    }
}
