/*
 * Reads the password, toggles the submit button, and closes the screen.
 */
package com.valteren.newchat.view;

public interface ISetPasswordView extends IBaseView {

    String getPassword();

    void setSubmiteEnable(boolean isEnabled);

    void finishActivity();
}
