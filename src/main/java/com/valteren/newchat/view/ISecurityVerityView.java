/*
 * Same form calls as IChangePhoneNumberView minus finishActivity: user name, code, submit and code
 * button state, countdown.
 */
package com.valteren.newchat.view;

public interface ISecurityVerityView extends IBaseView {

    String getUserName();

    String getAuthCode();

    void setSubmiteEnable(boolean isEnabled);

    void setTime(String time);

    void setCodeStatus(int color);

    void setCodeEnable(boolean isEnabled);
}
