/*
 * Single user search by key with an int secretType, replying through the listener.
 */
package com.valteren.newchat.model;

public interface IUserModel {

    void searchUser(String userId, String searchKey, int secretType, OnResponseListener listener);

}
