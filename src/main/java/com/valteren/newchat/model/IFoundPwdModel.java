/*
 * Resets the password for a phone number, checked against validateCode.
 */
package com.valteren.newchat.model;

public interface IFoundPwdModel {

    void resetPwd(String phone, String password, String validateCode, OnResponseListener listener);
}
