/*
 * Changes the account phone number, checked against validateCode, answering via listener.
 */
package com.valteren.newchat.model;

public interface IChangePhoneNumberModel {

    void changePhoneNumber(String phone, String validateCode, OnResponseListener listener);
}
