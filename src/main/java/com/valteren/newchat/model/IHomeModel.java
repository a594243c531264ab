/*
 * Single check call for a user id, answered through the listener.
 */
package com.valteren.newchat.model;

public interface IHomeModel {

    void checkApp(String userId, OnResponseListener listener);
}
