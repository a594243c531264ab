/*
 * Login screen contract: a presenter reads the user name, password and code, toggles password
 * display and the eye icon, sets the login mode and code button, and navigates home, to binding or
 * to recovery.
 */
package com.valteren.newchat.view;

/**
 * ILoginView Description: 登录视图的接口
 */
public interface ILoginView extends IBaseView {

    void setShowPwd(int show);

    void setEyeImage(int imgId);

    void jumpForgetPwdActivity();

    void jumpHomeActivity();

    String getUserName();

    String getPassWord();

    String getVerifyCode();

    void setPwdOrVerifyCode(int hasPwd, int bind);

    void setLoginModel(String model);

    void setTime(String time);

    void setCodeStatus(int msgId,int imgId);

    void setCodeEnable(boolean enable);

    void jumpBindActivity();
}
