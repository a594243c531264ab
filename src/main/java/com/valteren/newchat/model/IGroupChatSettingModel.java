/*
 * Group operations keyed by user and room: listing, adding members from a list of ids, a boolean
 * save toggle and quitting. discussToGroup stands apart, taking the person ids as one string plus
 * a name.
 */
package com.valteren.newchat.model;

import java.util.List;

public interface IGroupChatSettingModel {

    void getGroupList(String userId, String roomId, OnResponseListener listener);

    void addGroupMember(String userId, String nickName, String roomId, List<String> idList, OnResponseListener listener);

    void saveGroup(String userId, String roomId, boolean isSave, OnResponseListener listener);

    void quitGroup(String userId, String roomId, OnResponseListener listener);

    void discussToGroup(String personIds, String discussName, OnResponseListener listener);

}
