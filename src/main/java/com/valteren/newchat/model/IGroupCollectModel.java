/*
 * For a userId, lists a group's collected items starting from a createOn value, and likes, unlikes
 * or deletes a single item by collectId.
 */
package com.valteren.newchat.model;

public interface IGroupCollectModel {

    void getGroupCollect(String userId, String groupId, long createOn, OnResponseListener responseListener);

    void likeCollect(String userId, String collectId, OnResponseListener responseListener);

    void cancelLikeCollect(String userId, String collectId, OnResponseListener responseListener);

    void deleteCollect(String userId, String collectId, OnResponseListener responseListener);
}
