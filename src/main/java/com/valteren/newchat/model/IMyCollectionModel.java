/*
 * Lists a user's collected items by a long time and an int type, and adds or removes one entry by
 * fc_father_id and user id.
 */
package com.valteren.newchat.model;

public interface IMyCollectionModel {

    void getCollectList(String userId, long time, int type, OnResponseListener listener);

    void addCollect(String fc_father_id, String user_id, OnResponseListener listener);

    void disCollect(String fc_father_id, String user_id, OnResponseListener listener);

}
