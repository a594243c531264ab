/*
 * Checks bind status from enterprise, studentCode and idCode, answering through a listener.
 */
package com.valteren.newchat.model;

public interface IBindAccountInfoModel {

    void chechUserBindStatus(String enterprise, String studentCode, String idCode, OnResponseListener responseListener);
}
