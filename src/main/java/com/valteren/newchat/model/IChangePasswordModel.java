/*
 * Changes userId's password from oldPwd to newPwd through a listener.
 */
package com.valteren.newchat.model;

public interface IChangePasswordModel {

    void changePwd(String userId, String oldPwd, String newPwd, OnResponseListener responseListener);
}
