/*
 * Screen contract for account security: the presenter pushes the phone number to show.
 */
package com.valteren.newchat.view;

public interface IAccountSecurityView extends IBaseView {

    void setPhoneNumber(String number);
}
