/*
 * Group list operations: a fetch by user id, a save of a MyGroupBean list, and getDBMyGroupList
 * with no key, all through listeners.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.MyGroupBean;

import java.util.List;

public interface IMyGroupModel {

    void getMyGroupList(String userId, OnResponseListener listener);

    void saveDB(List<MyGroupBean> messageBeen, OnResponseListener listener);

    void getDBMyGroupList(OnResponseListener listener);

}
