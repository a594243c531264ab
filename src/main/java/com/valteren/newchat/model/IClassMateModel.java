/*
 * Single query by user id, with the result returned through the listener.
 */
package com.valteren.newchat.model;

public interface IClassMateModel {

    void getClassMateList(String userId, OnResponseListener listener);

}
