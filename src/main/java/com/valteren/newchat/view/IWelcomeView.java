/*
 * Welcome screen: sets the background by resource id and closes.
 */
package com.valteren.newchat.view;

public interface IWelcomeView extends IBaseView {

    void setBackground(int resid);

    void finishActivity();
}
