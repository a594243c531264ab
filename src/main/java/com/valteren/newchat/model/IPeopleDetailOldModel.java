/*
 * Person actions by user id and friend id, in add and remove pairs: friend, black list and
 * per-group admins given as a list of untyped objects. getPeopleDetail reads the detail for the
 * same id pair. Each call reports through its listener.
 */
package com.valteren.newchat.model;

import java.util.List;

public interface IPeopleDetailOldModel {

    void getPeopleDetail(String userId, String friendId, OnResponseListener listener);

    void addFriend(String userId, String friendId, OnResponseListener listener);

    void delFriend(String userId, String friendId, OnResponseListener listener);

    void addBlackList(String userId, String friendId, OnResponseListener listener);

    void removeBlackList(String userId, String friendId, OnResponseListener listener);

    void addAdmin(String userId, String groupId, List<Object> list, OnResponseListener listener);

    void deleteAdmin(String userId, String groupId, List<Object> list, OnResponseListener listener);
}
