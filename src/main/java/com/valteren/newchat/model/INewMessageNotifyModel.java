/*
 * Single setting call for a user id and group id, replying through the listener.
 */
package com.valteren.newchat.model;

public interface INewMessageNotifyModel {

    void setNotify(String userId, String groupId, OnResponseListener listener);

}
