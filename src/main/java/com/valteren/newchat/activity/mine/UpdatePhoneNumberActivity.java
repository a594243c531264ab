/*
 * Form with a new phone number field, a verification code field and a tappable code label. Tapping
 * the label calls the presenter's getVerifyCode, and the submit button calls bindAccount. The
 * presenter reads the inputs through getPhoneNumber and getVerifyCode, and changes the label's
 * text, color and enabled state through setTime, setCodeStatus and setCodeEnable.
 * jumpLoginActivity opens LoginNewActivity and closes this form.
 */
package com.valteren.newchat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.UpdatePhoneNumberPresenter;
import com.valteren.newchat.view.IUpdatePhoneNumberView;

public class UpdatePhoneNumberActivity extends BaseActivity<IUpdatePhoneNumberView, UpdatePhoneNumberPresenter> implements IUpdatePhoneNumberView, View.OnClickListener {
    private EditText et_phone_number, et_sign_code_content;
    private TextView tv_sign_code_time;
    private Button btn_submite;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_phone_number;
    }

    @Override
    protected UpdatePhoneNumberPresenter initPresenter() {
        return new UpdatePhoneNumberPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_sign_code_content = (EditText) findViewById(R.id.et_sign_code_content);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        btn_submite = (Button) findViewById(R.id.btn_submite);
    }

    @Override
    public void initListeners() {
        btn_submite.setOnClickListener(this);
        tv_sign_code_time.setOnClickListener(this);
    }

    @Override
    public void setTime(String time) {
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int color) {
        tv_sign_code_time.setTextColor(color);
    }

    @Override
    public void setCodeEnable(boolean enabled) {
        // While the label is disabled, tapping it does not reach onClick, so getVerifyCode cannot
        // be triggered again until it is re-enabled.
        tv_sign_code_time.setEnabled(enabled);
    }

    @Override
    public void jumpLoginActivity() {
        jumpActivity(LoginNewActivity.class);
        // Finishing right after starting the login screen removes this form from the back stack.
        finish();
    }

    @Override
    public String getPhoneNumber() {
        // Returns the raw field text, with no trimming or format check here.
        return et_phone_number.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return et_sign_code_content.getText().toString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submite:
                mPresenter.bindAccount();
                break;
            case R.id.tv_sign_code_time:
                mPresenter.getVerifyCode();
                break;
            default:
                break;
        }
    }
}
