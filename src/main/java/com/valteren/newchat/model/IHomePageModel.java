/*
 * Declares feed operations on HomePageBean data: fetching with two nullable filters, saving and
 * reading a list per areaid, replying and deleting a reply, deleting an entry, a dianZan and
 * disDianZan pair, and a lookup by adcode. Every member returns void and answers through its
 * OnResponseListener.
 */
package com.valteren.newchat.model;

import android.support.annotation.Nullable;

import com.valteren.newchat.bean.HomePageBean;

import java.util.List;

public interface IHomePageModel {

    void dianZan(String circleId, String fc_uid, OnResponseListener listener);

    void disDianZan(String circleId, String fc_uid, OnResponseListener listener);

    void getFriendCircle(String userId, @Nullable String notContain, @Nullable String school_ID, OnResponseListener listener);

    void deleteDynamic(String position_uid, String fc_father_id, OnResponseListener listener);

    void saveFriendCircle(List<HomePageBean> data, String areaid, OnResponseListener listener);

    void findFriendCircleDb(String areaId, OnResponseListener listener);

    void reply(String id, String fc_father_id, String reply_type, String reply_text, String user_id, String user_name, OnResponseListener listener);

    void getWeather(String adcode, OnResponseListener listener);

    void delReply(String id, String fc_father_id, String reply_id, OnResponseListener listener);
}
