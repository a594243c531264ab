/*
 * Logs out userId with the jPushId, answering through the listener.
 */
package com.valteren.newchat.model;

public interface ISettingModel {

    void loginout(String userId, String jPushId, OnResponseListener listener);
}
