/*
 * Single call that sets a group name for a room on behalf of a user.
 */
package com.valteren.newchat.model;

public interface ICreateGroupNameModel {

    void modifyGroupName(String userId, String roomId, String groupName, OnResponseListener listener);

}
