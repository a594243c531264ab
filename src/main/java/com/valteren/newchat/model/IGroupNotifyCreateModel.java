/*
 * Posts a new notice with content and url to groupId.
 */
package com.valteren.newchat.model;

public interface IGroupNotifyCreateModel {

    void createNotify(String userId, String groupId, String content, String url, OnResponseListener responseListener);
}
