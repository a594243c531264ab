/*
 * Changes the password of an account, answering through the listener.
 */
package com.valteren.newchat.model;

public interface ISetPasswordModel {

    void changePassword(String account, String password, OnResponseListener listener);
}
