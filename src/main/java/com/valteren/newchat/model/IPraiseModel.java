/*
 * Single list query by user id with a multiChat string and a show flag.
 */
package com.valteren.newchat.model;

public interface IPraiseModel {

    void getPraiseList(String userId, String multiChat, boolean show, OnResponseListener listener);

}
