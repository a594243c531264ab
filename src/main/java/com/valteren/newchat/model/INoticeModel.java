/*
 * Paged notice query by user id, page index and a long time value.
 */
package com.valteren.newchat.model;

public interface INoticeModel {

    void getNoticeList(String userId, int pageIndex, long time, OnResponseListener listener);
}
