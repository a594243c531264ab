/*
 * Sets the password for a phone number, answering through the listener.
 */
package com.valteren.newchat.model;

public interface ISetPwdModel {

    void setPwd(String phoneNumber, String pwd, OnResponseListener responseListener);
}
