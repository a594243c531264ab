/*
 * Describes a login form that switches between password and code sections. The presenter toggles
 * buttons and sections, sets eye image and password display mode by int, shows countdown text,
 * reads credentials, and finishes.
 */
package com.valteren.newchat.view;

public interface ILoginNewView extends IBaseView{


    void setLoginEnable(boolean status);

    void setCodeEnable(boolean status);

    /**
     * The password and code sections have separate visibility setters, so the caller sets both to
     * show one.
     */
    void setLlPwdVisible(boolean isVisibility);

    void setCodeStatus(int status);

    void setEyeImage(int showIds);

    void setLlCodeVisible(boolean isVisibility);

    void setShowPwd(int showPwd);

    void setTime(String string);

    String getUserName();

    String getPassword();

    String getAuthCode();

    void finishActivity();
}
