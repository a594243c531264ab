/*
 * Binds userId to a phone number with password and code.
 */
package com.valteren.newchat.model;

public interface IBindAccountModel {

    void bindAccount(String userId, String phoneNumber, String pwd, String phoneCode, OnResponseListener responseListener);
}
