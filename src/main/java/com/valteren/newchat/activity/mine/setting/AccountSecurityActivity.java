/*
 * Shows the account security screen: the user's phone number, partly hidden, and two rows that
 * lead to other screens. The presenter is built from the activity's context and started once the
 * views are found. setPhoneNumber is the view method through which a number reaches the screen.
 * Clicks on either row are handed to JumpActivityUtils, and the activity keeps no state beyond its
 * view references.
 */
package com.valteren.newchat.activity.mine.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.AccountSecurityPresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IAccountSecurityView;

/**
 * @ClassName AccountSecurityActivity
 * @Description 账号安全界面
 */
public class AccountSecurityActivity extends BaseActivity<IAccountSecurityView,
        AccountSecurityPresenter>
        implements IAccountSecurityView, View.OnClickListener {


    private LinearLayout ll_change_pwd;//修改登录密码
    private LinearLayout ll_phone;//修改电话号码
    private TextView tv_phone;//显示电话号码


    @Override
    protected AccountSecurityPresenter initPresenter() {
        return new AccountSecurityPresenter(this.mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // All three views are looked up before mPresenter.init() runs. If setPhoneNumber is called
        // during init, tv_phone is then already set; with the order swapped, that call would throw
        // a NullPointerException.
        ll_phone = (LinearLayout) findViewById(R.id.ll_change_phone);
        ll_change_pwd = (LinearLayout) findViewById(R.id.ll_change_password);
        tv_phone = (TextView)findViewById(R.id.tv_phone);
        //初始化设置电话号码信息
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ll_phone.setOnClickListener(this);
        ll_change_pwd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Any id not listed falls through and does nothing. Both rows use the JumpActivityUtils
        // instance obtained from mContext.
        switch (v.getId()) {
            case R.id.ll_change_phone://修改电话号码
                JumpActivityUtils.getInstance(this.mContext).jumpChangePhoneNumberActivity();
                break;
            case R.id.ll_change_password://修改密码
                JumpActivityUtils.getInstance(mContext).jumpSetPasswordActivity();
                break;
        }
    }

    @Override
    public void setPhoneNumber(String number) {
        // A null or empty number leaves tv_phone showing whatever text it already had.
        if (!TextUtils.isEmpty(number)){
           // Characters at index 3 to 7 become "*****", e.g. "13812345678" shows as "138*****678".
           // A number shorter than 8 characters is shown as it is.
           tv_phone.setText(number.length() < 8 ? number
                   : number.substring(0, 3) + "*****" + number.substring(8));
        }
    }
}
