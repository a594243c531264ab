/*
 * Collects a phone number, a verification code and a password for account binding, and passes each
 * button tap to BindAccountPresenter. The presenter reads the inputs back through the getters here
 * and drives the screen through the setters. The code button asks for a code, and the presenter
 * can then update the countdown text, colour and enabled state. The eye icon toggles password
 * visibility, and submit binds the account and can end in jumpLoginActivity. The launching intent
 * must carry a bundle named bundleParam that holds itCode.
 */
package com.valteren.newchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.BindAccountPresenter;
import com.valteren.newchat.view.IBindAccountView;

public class BindAccountActivity extends BaseActivity<IBindAccountView, BindAccountPresenter> implements IBindAccountView, View.OnClickListener{
    private EditText et_phone;
    private EditText et_sign_code_content;
    private EditText et_pwd;
    private TextView tv_sign_code_time;
    private ImageView iv_pwd_eye;
    private Button btn_submite;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_account;
    }

    @Override
    protected BindAccountPresenter initPresenter() {
        return new BindAccountPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_phone=(EditText) findViewById(R.id.et_phone);
        et_sign_code_content=(EditText)findViewById(R.id.et_sign_code_content);
        et_pwd=(EditText)findViewById(R.id.et_pwd);
        tv_sign_code_time=(TextView)findViewById(R.id.tv_sign_code_time);
        iv_pwd_eye=(ImageView)findViewById(R.id.iv_pwd_eye);
        btn_submite=(Button)findViewById(R.id.btn_submite);
    }

    @Override
    public void initListeners() {
        // All three listeners need the views bound in initSubViews, and all three taps go to
        // onClick below.
        iv_pwd_eye.setOnClickListener(this);
        btn_submite.setOnClickListener(this);
        tv_sign_code_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch only delegates, so validation and network work stay in the presenter.
        switch (v.getId()){
            case R.id.btn_submite:
                mPresenter.bindAccount();
                break;
            case R.id.iv_pwd_eye:
                mPresenter.setShowPwd();
                break;
            case R.id.tv_sign_code_time:
                mPresenter.getVerifyCode();
                break;
            default:
                break;
        }
    }

    /**
     * 获取手机号
     * @return
     */
    @Override
    public String getPhoneNumber() {
        return et_phone.getText().toString();
    }

    @Override
    public void setCodeStatus(int parseColor, int drawableId) {
        tv_sign_code_time.setTextColor(parseColor);
    }

    @Override
    public String getUserId_2() {
        // Throws a NullPointerException if the intent has no bundleParam bundle, and returns null
        // if that bundle lacks itCode.
        return getIntent().getBundleExtra("bundleParam").getString("itCode");
    }
    /**
     * 获取验证码输入框
     * @return
     */
    @Override
    public String getVerifyCode() {
        return et_sign_code_content.getText().toString();
    }

    /**
     * 获取密码
     * @return
     */
    @Override
    public String getPassword() {
        return et_pwd.getText().toString();
    }
    /**
     * 更改眼睛状态
     * @param drawableId
     */
    @Override
    public void setEyeImage(int drawableId) {
        iv_pwd_eye.setImageResource(drawableId);
    }

    @Override
    public void setShowPwd(int typeValuesCode) {
        // Changing the input type is followed by setSelection at the text length, so the caret
        // stays after the last character and typing continues at the end.
        et_pwd.setInputType(typeValuesCode);
        et_pwd.setSelection(et_pwd.getText().length());
    }

    @Override
    public void setTime(String time) {
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeEnable(boolean enable) {
        // A disabled view gets no clicks, so no new code can be requested until the presenter
        // enables it again.
        tv_sign_code_time.setEnabled(enable);
    }

    @Override
    public void jumpLoginActivity() {
        jumpActivity(LoginNewActivity.class);
    }
}
