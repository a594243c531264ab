/*
 * Settings: shows the version text, opens the notification and account-security screens, and
 * closes.
 */
package com.valteren.newchat.view;

public interface ISettingView extends IBaseView {

    void setCurrentVersion(String str);

    void jumpNewMsgNotifyActivity();

    void jumpAccountSecurityActivity();

    void finishActivity();
}
