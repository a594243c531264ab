/*
 * Fetches one circle's detail by circle_id and myTel. The zan and disZan pair each take a circle
 * id and fc_uid.
 */
package com.valteren.newchat.model;

public interface IHomePageDetailModel {

    void getFriendCircleDetail(String circle_id, String myTel, OnResponseListener listener);

    void zan(String circleId, String fc_uid, OnResponseListener listener);

    void disZan(String circleId, String fc_uid, OnResponseListener listener);
}
