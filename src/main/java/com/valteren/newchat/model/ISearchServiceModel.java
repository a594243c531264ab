/*
 * Searches service accounts by key for userId, answering via listener.
 */
package com.valteren.newchat.model;

public interface ISearchServiceModel {

    void searchService(String userId, String key, OnResponseListener responseListener);
}
