/*
 * Describes a password-recovery form. The presenter reads user name, password and auth code,
 * toggles the code and submit buttons, shows countdown text through setTime, and finishes the
 * screen.
 */
package com.valteren.newchat.view;

public interface IFoundPwdView extends IBaseView{
    void setCodeEnable(boolean status);

    /**
     * Code state is an int while setCodeEnable is a boolean. Both are set separately.
     */
    void setCodeStatus(int type);

    void setSubmiteEnable(boolean status);

    void setTime(String string);

    String getUserName();

    String getPassword();

    String getAuthCode();

    void finishActivity();
}
