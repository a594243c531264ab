/*
 * New phone form: countdown text, code button colour and state, phone and code input, then login.
 */
package com.valteren.newchat.view;

public interface IUpdatePhoneNumberView extends IBaseView {

    void setTime(String time);

    void setCodeStatus(int color);

    void setCodeEnable(boolean enabled);

    void jumpLoginActivity();

    String getPhoneNumber();

    String getVerifyCode();
}
