/*
 * Fetches a user's friends for a room and creates a group. getCreateGroupJson is the only member
 * that returns a value, and that value is a JSONObject of the kind createGroup accepts.
 */
package com.valteren.newchat.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface IChooseUserOldModel {

    void getMyFriend(String userId, String roomId, OnResponseListener listener);

    void createGroup(JSONObject jsonObject, OnResponseListener listener);

    JSONObject getCreateGroupJson(String disuss, String client_id, String userId, List<String> list);

}
