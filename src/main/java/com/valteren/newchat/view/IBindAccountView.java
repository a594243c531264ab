/*
 * Account-binding form contract: supplies phone, verification code, password and getUserId_2 as
 * strings, and sets the code button's colour, drawable, countdown text and enabled state, the
 * password show mode and the jump to login.
 */
package com.valteren.newchat.view;

public interface IBindAccountView extends IBaseView {

    /**
     * 获取手机号
     */
    String getPhoneNumber();

    void setCodeStatus(int parseColor, int drawableId);

    String getUserId_2();

    /**
     * 获取验证码输入框
     */
    String getVerifyCode();

    /**
     * 获取密码
     */
    String getPassword();

    /**
     * 更改眼睛状态
     */
    void setEyeImage(int drawableId);

    void setShowPwd(int typeValuesCode);

    void setTime(String time);

    void setCodeEnable(boolean enable);

    void jumpLoginActivity();
}
