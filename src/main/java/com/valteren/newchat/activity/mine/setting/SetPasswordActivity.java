/*
 * Lets the user type a new password and submit it. Each edit runs the presenter's verify(), and
 * the submit button is enabled only when verify() returns an empty or null string. Tapping submit
 * calls changePassword(). The typed text is exposed through getPassword, and finishActivity closes
 * the screen.
 */
package com.valteren.newchat.activity.mine.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.SetPasswordPresenter;
import com.valteren.newchat.view.ISetPasswordView;
import com.valteren.newchat.widget.ClearEditText;

public class SetPasswordActivity extends BaseActivity<ISetPasswordView, SetPasswordPresenter>
        implements ISetPasswordView, View.OnClickListener {

    private ClearEditText et_pwd;

    private Button btn_submit;

    @Override
    protected SetPasswordPresenter initPresenter() {
        return new SetPasswordPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        et_pwd = (ClearEditText) findViewById(R.id.et_pwd);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void initListeners() {
        // Until the first edit, the submit button keeps the state the layout gave it.
        btn_submit.setOnClickListener(this);
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This runs after the field holds the new text. verify()'s result is used only as
                // an empty-or-not flag, so whatever message it returns is never shown here.
                setSubmiteEnable(TextUtils.isEmpty(mPresenter.verify()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit://提交修改密码

                mPresenter.changePassword();

                break;
        }
    }

    @Override
    public String getPassword() {
        // Returns the text exactly as typed, untrimmed; an empty field gives an empty string.
        return et_pwd.getText().toString();
    }

    @Override
    public void setSubmiteEnable(boolean isEnabled) {
        btn_submit.setEnabled(isEnabled);
        // Button state and background always change together: icon_sublime_green when enabled,
        // icon_sublime_hui when disabled.
        btn_submit.setBackgroundResource(isEnabled ? R.mipmap.icon_sublime_green : R.mipmap.icon_sublime_hui);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
