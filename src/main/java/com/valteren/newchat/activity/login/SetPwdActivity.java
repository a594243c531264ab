/*
 * Collects a new password and its repeat for the phone number passed in from ForgetPwdActivity,
 * and leaves the check and the request to SetPwdPresenter. The complete button calls setNewPwd,
 * the getters expose the two entries and the number, and jumpLoginActivity opens LoginActivity.
 */
package com.valteren.newchat.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.SetPwdPresenter;
import com.valteren.newchat.view.ISetPwdView;

public class SetPwdActivity extends BaseActivity<ISetPwdView, SetPwdPresenter> implements ISetPwdView, View.OnClickListener {
    private EditText et_new_pwd, et_try_pwd;
    private Button btn_complete;

    @Override
    protected int getContentViewId() {

        return R.layout.activity_set_pwd;
    }

    @Override
    protected SetPwdPresenter initPresenter() {

        return new SetPwdPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_try_pwd = (EditText) findViewById(R.id.et_try_pwd);
        btn_complete = (Button) findViewById(R.id.btn_complete);
    }

    @Override
    public void initListeners() {
        // 完成设置
        btn_complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 设置完成
            case R.id.btn_complete:
                mPresenter.setNewPwd();
                break;
        }

    }

    @Override
    public void jumpLoginActivity() {
        // No finish() is called here, so this activity stays behind LoginActivity in the back
        // stack.
        jumpActivity(LoginActivity.class);

    }

    @Override
    public String getPhoneNumber() {
        // The number comes from the "mobile" key of the "bundleParam" bundle extra; if that extra
        // is missing, getBundleExtra returns null and the chained getString throws
        // NullPointerException.
        return getIntent().getBundleExtra("bundleParam").getString("mobile");
    }

    @Override
    public String getPwd() {
        // Both getters return the raw text, so comparing the two entries is left to the caller.
        return et_new_pwd.getText().toString();
    }

    @Override
    public String getTryPwd() {
        return et_try_pwd.getText().toString();
    }

}
