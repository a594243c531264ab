/*
 * Sends feedback content plus a contact string, answering through a listener.
 */
package com.valteren.newchat.model;

public interface IFeedBackModel {

    void feedBack(String content, String contact, OnResponseListener responseListener);
}
