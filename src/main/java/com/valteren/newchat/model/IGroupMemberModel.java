/*
 * Lists a room's members given the owenid and boss_id, and deletes several members at once from a
 * list of ids.
 */
package com.valteren.newchat.model;

import java.util.List;

public interface IGroupMemberModel {

    void getGroupMemberList(String owenid, String roomId, String boss_id, OnResponseListener listener);

    void deleteGroupMember(String userId, String roomId, List<String> list, OnResponseListener listener);

}
