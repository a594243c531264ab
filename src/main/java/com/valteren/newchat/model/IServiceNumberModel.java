/*
 * Service list queries: one by user, long time and page string; one detail by msgId; and one
 * history by trId with int page and size.
 */
package com.valteren.newchat.model;

public interface IServiceNumberModel {

    void getServiceNumberList(String userId, long time, String page, OnResponseListener listener);

    void getServiceNumberDetail(String msgId, String userId, OnResponseListener listener);

    void getHistoryServiceList(String trId, int page, int size, OnResponseListener listener);
}
