/*
 * Single login taking a phone number and password, replying through the listener.
 */
package com.valteren.newchat.model;

public interface ILoginModel {

    void login(String iphone_tel, String password, OnResponseListener listener);

}
