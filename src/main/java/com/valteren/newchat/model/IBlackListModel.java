/*
 * Fetches a list for a user id and removes one entry by id and friend id, both replying through a
 * listener.
 */
package com.valteren.newchat.model;

public interface IBlackListModel {

    void getBlackList(String userId, OnResponseListener listener);

    void removeBlack(String id, String friendId, OnResponseListener listener);
}
