/*
 * Two time-based fetches: one takes only a long timestamp, and one takes a face id and a long
 * last_time.
 */
package com.valteren.newchat.model;

public interface IHomeDiscoverModel {

    void getHistory(long timeStamp, OnResponseListener listener);

    void getWeiBoCircle(String userFaceId, long last_time, OnResponseListener listener);
}
