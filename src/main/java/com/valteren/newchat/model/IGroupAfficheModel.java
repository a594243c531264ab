/*
 * Single save of a name string for a user and room, replying through the listener.
 */
package com.valteren.newchat.model;

public interface IGroupAfficheModel {

    void save(String userId, String roomId, String name, OnResponseListener listener);
}
