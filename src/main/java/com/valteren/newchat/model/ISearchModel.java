/*
 * Three searches with the same shape: user id, param text and an int secretType. They differ only
 * by method name.
 */
package com.valteren.newchat.model;

public interface ISearchModel {

    void search(String userId, String param, int secretType, OnResponseListener listener);


    void searchFriend(String userId, String param, int secretType, OnResponseListener listener);

    void searchGroup(String userId, String param, int secretType, OnResponseListener listener);
}
