/*
 * Shows the account's phone number: init reads the stored "phone_number" user info and hands it to
 * the view, so a view must be attached.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.view.IAccountSecurityView;

/**
 * 账号安全
 */
public class AccountSecurityPresenter extends BasePresenterImpl<IAccountSecurityView> {

    public AccountSecurityPresenter(Context context) {
        super(context);
    }

    /**
     * 初始化设置电话号码信息：the number the account is registered with.
     */
    public void init() {
        getView().setPhoneNumber(Constants.getUserInfo("phone_number", getContext()));
    }
}
