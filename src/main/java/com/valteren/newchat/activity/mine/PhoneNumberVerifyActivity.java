/*
 * Shows a phone number label and a password field, and passes both button taps to
 * PhoneNumberVerifyPresenter. The eye icon calls setShowPwd on the presenter, which answers
 * through the view's setShowPwd and setEyeImage to switch the field's input type and icon. The
 * update button also goes through the presenter, which reads the typed text through getPassword.
 * The view's own jumpUpdatePhoneNumberActivity is what finally opens UpdatePhoneNumberActivity.
 */
package com.valteren.newchat.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.PhoneNumberVerifyPresenter;
import com.valteren.newchat.view.IPhoneNumberVerifyView;

public class PhoneNumberVerifyActivity extends BaseActivity<IPhoneNumberVerifyView, PhoneNumberVerifyPresenter> implements IPhoneNumberVerifyView, View.OnClickListener {
    private TextView tv_update_phoneNum;
    private EditText et_login_password;
    private ImageView iv_psw_eye;
    private Button btn_update_phone_number;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_number_verify;
    }

    @Override
    protected PhoneNumberVerifyPresenter initPresenter() {
        return new PhoneNumberVerifyPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        tv_update_phoneNum = (TextView) findViewById(R.id.tv_update_phoneNum);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        iv_psw_eye = (ImageView) findViewById(R.id.iv_psw_eye);
        btn_update_phone_number = (Button) findViewById(R.id.btn_update_phone_number);
        // Runs after the views are bound, so setPhoneNumber and the other setters can be called
        // from init.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        iv_psw_eye.setOnClickListener(this);
        btn_update_phone_number.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_phone_number:
                // The tap goes to the presenter, not to this view's jumpUpdatePhoneNumberActivity,
                // so the presenter decides whether the next screen opens.
                mPresenter.jumpUpdatePhoneNumberActivity();
                break;
            case R.id.iv_psw_eye:
                mPresenter.setShowPwd();
                break;
            default:
                break;
        }
    }

    @Override
    public void setEyeImage(int resId) {
        iv_psw_eye.setImageResource(resId);
    }

    @Override
    public void setShowPwd(int type) {
        // After the input type changes, the cursor moves to the end of the text, for example to
        // index 8 for an 8-character password, so the caret stays after the last character when
        // visibility toggles.
        et_login_password.setInputType(type);
        et_login_password.setSelection(et_login_password.getText().length());
    }

    @Override
    public void setPhoneNumber(String str) {
        tv_update_phoneNum.setText(str);
    }

    @Override
    public String getPassword() {
        // Returns the raw text with no trimming, so leading or trailing spaces reach the presenter
        // unchanged.
        return et_login_password.getText().toString();
    }

    @Override
    public void jumpUpdatePhoneNumberActivity() {
        jumpActivity(UpdatePhoneNumberActivity.class);
    }
}
