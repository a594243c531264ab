/*
 * A verification screen where the user enters a username and a code, and can ask for a code to be
 * sent. Each edit in either field calls the presenter's verify(), and the submit button is enabled
 * only when verify() returns an empty or null string. Tapping the code label calls authCode().
 * setTime, setCodeStatus and setCodeEnable are the view methods for that label's text, colour and
 * clickability.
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
import com.valteren.newchat.presenter.SecurityVerityPresenter;
import com.valteren.newchat.view.ISecurityVerityView;
import com.valteren.newchat.widget.ClearEditText;

public class SecurityVerityActivity extends BaseActivity<ISecurityVerityView, SecurityVerityPresenter>
        implements ISecurityVerityView, View.OnClickListener {

    private ClearEditText et_username;

    private ClearEditText et_code;

    private TextView tv_sign_code_time;

    private Button btn_submit;

    @Override
    protected SecurityVerityPresenter initPresenter() {
        return new SecurityVerityPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_security_verity;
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

        // Until the first edit in either field, the submit button keeps the state the layout gave
        // it.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs after the field already holds the new text. An empty or null result
                // from verify() enables submit; anything else disables it.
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
                // The code field follows the same rule, so the button reflects both inputs,
                // whichever one changed last.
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
            case R.id.tv_sign_code_time:
                mPresenter.authCode();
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
        // Enabled state and background change together: icon_sublime_green when allowed,
        // icon_sublime_hui otherwise.
        btn_submit.setEnabled(isEnabled);
        btn_submit.setBackgroundResource(isEnabled ? R.mipmap.icon_sublime_green : R.mipmap.icon_sublime_hui);
    }

    @Override
    public void setTime(String time) {
        // The whole label text is replaced on each call.
        tv_sign_code_time.setText(time);
    }

    @Override
    public void setCodeStatus(int color) {
        // color is passed directly to setTextColor, so it must be a colour value, not a resource
        // id.
        tv_sign_code_time.setTextColor(color);
    }

    @Override
    public void setCodeEnable(boolean isEnabled) {
        // While the label is disabled, taps on it do not reach onClick, so authCode() cannot run
        // again until the label is enabled.
        tv_sign_code_time.setEnabled(isEnabled);
    }
}
