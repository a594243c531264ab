/*
 * First step of account binding. It gathers a student code, an ID code and the enterprise text,
 * and hands the Next tap to BindAccountInfoPresenter. The presenter reads these through the
 * getters and may show loading, errors or a permission request through this view. It then calls
 * jumpBindAccountActivity with the bundle it built for BindAccountActivity.
 */
package com.valteren.newchat.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.BindAccountInfoPresenter;
import com.valteren.newchat.view.IBindAccountInfoView;

public class BindAccountInfoActivity extends BaseActivity<IBindAccountInfoView, BindAccountInfoPresenter> implements IBindAccountInfoView, View.OnClickListener{

    private EditText et_student_code;
    private EditText et_id_code;
    private TextView tv_enterprise;
    private Button btn_next;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_bind_account_info;
    }

    @Override
    protected BindAccountInfoPresenter initPresenter() {
        return new BindAccountInfoPresenter(mContext);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        et_student_code=(EditText) findViewById(R.id.et_student_code);
        et_id_code=(EditText)findViewById(R.id.et_id_code);
        tv_enterprise=(TextView)findViewById(R.id.tv_enterprise);
        btn_next=(Button)findViewById(R.id.btn_next);
    }

    @Override
    public void initListeners() {
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_next:
                // The presenter decides whether to go on; the activity navigates only when the
                // presenter calls jumpBindAccountActivity back.
                mPresenter.jumpBindAccountActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void jumpBindAccountActivity(Bundle bundle) {
        // BindAccountActivity reads itCode from a bundle extra named bundleParam, so the bundle
        // passed here has to reach it under that name.
        jumpActivity(BindAccountActivity.class,bundle);
    }

    /**
     * 获取所在单位
     * @return
     */
    @Override
    public String getEnterprise() {
        // Read from a TextView rather than an EditText, so it returns whatever text the layout or
        // code has set there.
        return tv_enterprise.getText().toString();
    }

    /**
     * 获取学号信息
     * @return
     */
    @Override
    public String getStudentCode() {
        return et_student_code.getText().toString();
    }

    /**
     * 获取身份证号
     * @return
     */
    @Override
    public String getIdCode() {
        return et_id_code.getText().toString();
    }

    @Override
    public void showLoading() {
        // Loading, failure and permission requests all delegate to BaseActivity helpers, so the
        // presenter never touches the UI directly.
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

    @Override
    public void showFailing(String message) {
        showToast(message);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        // The listener receives the outcome of the permission request made by the base activity.
        requestPermisssion(listener);
    }
}
