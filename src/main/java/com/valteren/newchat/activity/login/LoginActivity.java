/*
 * Signs a user in either with a password or with an SMS verification code, forwarding each tap to
 * LoginPresenter. The presenter switches modes through setPwdOrVerifyCode, which sets the
 * visibility of ll_pwd and ll_verify_code, and reads the inputs back through getUserName,
 * getPassWord and getVerifyCode. The code button's label, colour and enabled state are set from
 * outside through setTime, setCodeStatus and setCodeEnable. Navigation goes to HomeActivity, which
 * also closes this screen, or to BindAccountInfoActivity or ForgetPwdActivity, which leave it open
 * underneath.
 */
package com.valteren.newchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.LoginPresenter;
import com.valteren.newchat.view.ILoginView;

public class LoginActivity extends BaseActivity<ILoginView, LoginPresenter> implements ILoginView, View.OnClickListener {

    private EditText et_username, et_pwd, et_code;
    private ImageView iv_eye;
    private TextView tv_login_by_sms, tv_reset, tv_sign_code_time;
    private Button btn_login, btn_bind_account;
    private LinearLayout ll_pwd, ll_verify_code;

    @Override
    protected int getContentViewId() {

        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter initPresenter() {

        return new LoginPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        ll_pwd = (LinearLayout) findViewById(R.id.ll_pwd);
        ll_verify_code = (LinearLayout) findViewById(R.id.ll_verify_code);
        et_username = (EditText) findViewById(R.id.et_username);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_login_by_sms = (TextView) findViewById(R.id.tv_login_by_sms);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        iv_eye = (ImageView) findViewById(R.id.iv_eye);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_bind_account = (Button) findViewById(R.id.btn_bind_account);

        et_username.setText("10000000000");
        et_pwd.setText("PASSWORD_PLACEHOLDER");

    }

    /**
     * All six views share this activity's onClick, which tells them apart by id.
     */
    @Override
    public void initListeners() {
        // 显示密码
        iv_eye.setOnClickListener(this);
        // 登录方法
        tv_login_by_sms.setOnClickListener(this);
        // 绑定账户
        btn_bind_account.setOnClickListener(this);
        // 重置密码
        tv_reset.setOnClickListener(this);
        // 登录
        btn_login.setOnClickListener(this);
        // 验证码获取
        tv_sign_code_time.setOnClickListener(this);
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
    public void showFailing(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        requestPermisssion(listener);
    }

    /**
     * 眼睛图片
     *
     * @param resId
     */
    @Override
    public void setEyeImage(int resId) {
        // Only swaps the drawable; the password field itself changes through setShowPwd.
        iv_eye.setImageResource(resId);
    }

    /**
     * 显示密码
     *
     * @param showType
     */
    @Override
    public void setShowPwd(int showType) {
        // Changing the input type switches between masked and plain text and moves the cursor, so
        // the selection is put back at the end; for an 8-character password the cursor lands at
        // index 8.
        et_pwd.setInputType(showType);
        et_pwd.setSelection(et_pwd.getText().length());
    }

    @Override
    public String getUserName() {
        // Returns the raw text with no trimming, so leading or trailing spaces reach the presenter
        // as typed; the other two getters behave the same.
        return et_username.getText().toString();
    }

    @Override
    public String getPassWord() {
        return et_pwd.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return et_code.getText().toString();
    }

    @Override
    public void setLoginModel(String str) {
        tv_login_by_sms.setText(str);
    }

    @Override
    public void setTime(String time) {
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int tvColor, int statusId) {
        tv_sign_code_time.setTextColor(tvColor);
    }

    @Override
    public void setCodeEnable(boolean codeEnable) {
        // While disabled, the code button ignores taps, so no second code request starts until it
        // is enabled again.
        tv_sign_code_time.setEnabled(codeEnable);
    }


    @Override
    public void setPwdOrVerifyCode(int pwdVisible, int verifyCodeVisible) {
        // Both values go straight to setVisibility, so each must be View.VISIBLE, View.INVISIBLE
        // or View.GONE.
        ll_pwd.setVisibility(pwdVisible);
        ll_verify_code.setVisibility(verifyCodeVisible);
    }

    @Override
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
        // finish() removes the login screen, so back from HomeActivity does not return to it.
        finish();
    }

    @Override
    public void jumpBindActivity() {
        // No finish() is called here, so back returns to this screen; jumpForgetPwdActivity
        // behaves the same way.
        jumpActivity(BindAccountInfoActivity.class);
    }

    @Override
    public void jumpForgetPwdActivity() {
        jumpActivity(ForgetPwdActivity.class);

    }

    @Override
    public void onClick(View view) {
        // Each branch only forwards the tap to the presenter; nothing in the view changes here.
        switch (view.getId()) {
            case R.id.iv_eye:
                // 显示密码
                mPresenter.setShowPwd();
                break;

            case R.id.tv_login_by_sms:
                // 设置登录方式
                mPresenter.setPwdOrVerifyCode();
                break;
            case R.id.btn_bind_account:
                // 绑定账户
                mPresenter.jumpBindActivity();
                break;
            case R.id.tv_reset:
                // 忘记密码
                mPresenter.jumpForgetPwdActivity();
                break;
            case R.id.btn_login:
                // 登录
                mPresenter.login();
                break;

            case R.id.tv_sign_code_time:
                // 获取验证码
                mPresenter.getVerifyCode();
                break;
        }

    }
}
