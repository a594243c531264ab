/*
 * Lets the user enter a new phone number and a verification code, request the code and submit the
 * change. Every edit in either field asks the presenter's verify() whether the input is
 * acceptable. The submit button is enabled only when verify() returns an empty or null string. The
 * inputs are exposed through getUserName and getAuthCode. setTime, setCodeStatus and setCodeEnable
 * control the code label's text, colour and clickability, and finishActivity closes the screen.
 */
package com.valteren.newchat.activity.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ChangePhoneNumberPresenter;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IChangePhoneNumberView;
import com.valteren.newchat.widget.ClearEditText;

public class ChangePhoneNumberActivity extends BaseActivity<IChangePhoneNumberView, ChangePhoneNumberPresenter>
        implements IChangePhoneNumberView, View.OnClickListener {

    private ClearEditText et_username;//用户名 对应手机号

    private ClearEditText et_code;//验证码

    private TextView tv_sign_code_time;//获取验证码

    private Button btn_submit;// 绑定手机

    @Override
    protected ChangePhoneNumberPresenter initPresenter() {
        return new ChangePhoneNumberPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_phone_number;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_username = (ClearEditText) findViewById(R.id.et_username);
        et_code = (ClearEditText) findViewById(R.id.et_code);
        tv_sign_code_time = (TextView) findViewById(R.id.tv_sign_code_time);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListeners() {
        tv_sign_code_time.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                // The number is checked only when the field loses focus, so a half-typed number
                // raises no message. StringUtils.isMobile decides, and a failed check only shows a
                // message; it neither clears the field nor disables submit.
                if (!isFocus) {
                    boolean isMobile = StringUtils.isMobile(et_username.getText().toString());
                    if (!isMobile) showFailing(getString(R.string.text_input_sure_phone_number));
                }
            }
        });

        // Until the first edit in either field, the submit button keeps the state the layout gave
        // it.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // onTextChanged runs after the new text is already in the field, so any getter
                // called during verify() returns the edited value. An empty or null result counts
                // as valid.
                String verify = mPresenter.verify();
                setSubmiteEnable(TextUtils.isEmpty(verify));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The code field uses the same rule, so the button reflects both fields, whichever
                // one changed last.
                String verify = mPresenter.verify();
                setSubmiteEnable(TextUtils.isEmpty(verify));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_code_time://获取验证码

                mPresenter.authCode();

                break;
            case R.id.btn_submit://绑定手机

                mPresenter.changePhoneNumber();

                break;
        }
    }

    @Override
    public String getUserName() {
        return et_username.getText().toString();
    }

    @Override
    public String getAuthCode() {
        return et_code.getText().toString();
    }

    @Override
    public void setSubmiteEnable(boolean isEnabled) {
        // Enabled state and background always change together: icon_sublime_green when submit is
        // allowed, icon_sublime_hui when it is not.
        btn_submit.setEnabled(isEnabled);
        btn_submit.setBackgroundResource(isEnabled ? R.mipmap.icon_sublime_green : R.mipmap.icon_sublime_hui);
    }

    @Override
    public void setTime(String time) {
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int color) {
        // color is passed straight to setTextColor, so it must be a colour value; a resource id
        // passed here would be read as a colour.
        tv_sign_code_time.setTextColor(color);
    }

    @Override
    public void setCodeEnable(boolean isEnabled) {
        tv_sign_code_time.setEnabled(isEnabled);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
