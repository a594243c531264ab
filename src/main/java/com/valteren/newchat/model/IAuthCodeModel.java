/*
 * Code operations keyed by phone: one requests by phone alone, and one checks a phone and code
 * pair with a send flag.
 */
package com.valteren.newchat.model;

public interface IAuthCodeModel {

    void getVerifyCode(String phone, OnResponseListener listener);

    void checkCode(String phone, String authCode, boolean send, OnResponseListener listener);
}
