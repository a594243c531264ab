/*
 * Collects the old password, the new password and its repeat, and asks the presenter to change the
 * password when the confirm button is pressed. The presenter can read the three values through the
 * getter methods and close the screen through finishActivity. No checking of the inputs happens in
 * this class.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ChangePasswordPresenter;
import com.valteren.newchat.view.IChangePasswordView;

public class ChangePasswordActivity extends BaseActivity<IChangePasswordView, ChangePasswordPresenter>
        implements IChangePasswordView, View.OnClickListener {

    private EditText et_old_pwd;

    private EditText et_new_pwd;

    private EditText et_again_new_pwd;

    private Button btn_ensure;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected ChangePasswordPresenter initPresenter() {
        return new ChangePasswordPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_again_new_pwd = (EditText) findViewById(R.id.et_again_new_pwd);
        btn_ensure = (Button) findViewById(R.id.btn_ensure);
    }

    @Override
    public void initListeners() {
        btn_ensure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ensure:
                // No field is validated here before changePwd runs.
                mPresenter.changePwd();
                break;
        }
    }

    @Override
    public String getOldPwd() {
        // Each getter reads the field's current text untrimmed, so leading or trailing spaces are
        // passed on exactly as typed.
        return et_old_pwd.getText().toString();
    }

    @Override
    public String getNewPwd() {
        return et_new_pwd.getText().toString();
    }

    @Override
    public String getTryNewPwd() {
        return et_again_new_pwd.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
