/*
 * Fetches the notices of groupId for userId through the listener.
 */
package com.valteren.newchat.model;

public interface IGroupNotificationModel {

    void getNoticeList(String userId, String groupId, OnResponseListener responseListener);
}
