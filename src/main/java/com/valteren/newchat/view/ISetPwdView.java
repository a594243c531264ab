/*
 * Set-password screen contract: a presenter reads the phone number, getPwd and getTryPwd, then can
 * open login.
 */
package com.valteren.newchat.view;

/**
 * ISetPwdView Description: 设置密码视图接口
 */
public interface ISetPwdView extends IBaseView {

    String getPhoneNumber();

    String getPwd();

    String getTryPwd();

    void jumpLoginActivity();
}
