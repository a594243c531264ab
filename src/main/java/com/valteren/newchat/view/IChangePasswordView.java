/*
 * Supplies the old, new and repeated new password, and closes the screen.
 */
package com.valteren.newchat.view;

public interface IChangePasswordView extends IBaseView {

    String getOldPwd();

    String getNewPwd();

    String getTryNewPwd();

    void finishActivity();
}
