/*
 * Password-reset form with phone, verification-code and new-password fields. Clicks on the code
 * view and the submit button go to FoundPwdPresenter, which pulls the trimmed field text through
 * the getters. The presenter drives the code view's enabled state, colour and countdown text and
 * the submit button through the setters, and closes the screen with finishActivity.
 */
package com.valteren.newchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.FoundPwdPresenter;
import com.valteren.newchat.view.IFoundPwdView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 找回密码：手机号、验证码、新密码
 */
public class FoundPwdActivity extends BaseActivity<IFoundPwdView, FoundPwdPresenter> implements IFoundPwdView, View.OnClickListener {
    private TopBarView topbar;
    private EditText et_phone;
    private EditText et_password;
    private EditText et_verification_code;
    private TextView tv_sign_code_time;
    private Button btn_submit;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_found_pwd;
    }

    @Override
    protected FoundPwdPresenter initPresenter() {
        return new FoundPwdPresenter(mContext);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListeners() {
        tv_sign_code_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this one listener, and an unmatched id falls through without
        // effect.
        switch (v.getId()) {
            case R.id.tv_sign_code_time:
                mPresenter.authCode();
                break;
            case R.id.btn_submit:
                mPresenter.resetPwd();
                break;
        }
    }

    @Override
    public void setCodeEnable(boolean status) {
        // This changes only the enabled flag; a colour applied earlier by setCodeStatus stays as
        // it was.
        tv_sign_code_time.setEnabled(status);
    }

    @Override
    public void setCodeStatus(int type) {
        // type goes straight to setTextColor, so it must be a resolved ARGB colour, not a resource
        // id. The next line always disables the code view, whatever state it was in.
        tv_sign_code_time.setTextColor(type);
        tv_sign_code_time.setEnabled(false);
    }

    @Override
    public void setSubmiteEnable(boolean status) {
        btn_submit.setEnabled(status);
    }

    @Override
    public void setTime(String string) {
        tv_sign_code_time.setText(string);
    }

    @Override
    public String getUserName() {
        // Trimmed, so stray spaces around the phone number never reach the presenter; the password
        // and code are trimmed in the same way below, meaning a password cannot start or end with
        // a space.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return et_password.getText().toString().trim();
    }

    @Override
    public String getAuthCode() {
        return et_verification_code.getText().toString().trim();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
