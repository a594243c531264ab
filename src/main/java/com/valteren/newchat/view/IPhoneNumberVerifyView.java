/*
 * Shows the phone number, reads a password with an eye icon and show mode, then opens the phone
 * update screen.
 */
package com.valteren.newchat.view;

public interface IPhoneNumberVerifyView extends IBaseView {

    void setEyeImage(int resId);

    void setShowPwd(int type);

    void setPhoneNumber(String str);

    String getPassword();

    void jumpUpdatePhoneNumberActivity();
}
