/*
 * Publishes text plus a JSONArray payload for a user, replying through the listener.
 */
package com.valteren.newchat.model;

import com.alibaba.fastjson.JSONArray;

public interface IReleaseDynamicModel {

    void publish(String userId, String text, JSONArray array, OnResponseListener listener);

}
