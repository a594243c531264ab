/*
 * Single search keyed by user, room and an int type, answering through the listener.
 */
package com.valteren.newchat.model;

public interface IContentModel {

    void searchContent(String userId, String roomId, int type, OnResponseListener listener);

}
