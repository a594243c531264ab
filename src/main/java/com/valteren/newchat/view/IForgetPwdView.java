/*
 * Forgotten-password screen contract: a presenter reads phone and verification input, updates the
 * code button's time, status and enabled state, and opens the next screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

/**
 * IForgetPwdView Description: 忘记密码视图接口
 */
public interface IForgetPwdView extends IBaseView {

    void jumpSetActivity(Bundle bundle);

    String getPhoneNumber();

    String getVerify();

    String getVerifyCodeContent();

    void setTime(String time);

    void setCodeStatus(int msgId, int imgId);

    void setCodeEnable(boolean enable);
}
