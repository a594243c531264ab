/*
 * Fetches a user's feed with an optional notContain filter that may be null. It also saves and
 * reads HomePageBean lists keyed by a lastId string. All three report through listeners.
 */
package com.valteren.newchat.model;

import android.support.annotation.Nullable;

import com.valteren.newchat.bean.HomePageBean;

import java.util.List;

public interface IHomeAttentionModel {

    void getFriendCircleAttention(String userId, @Nullable String notContain, OnResponseListener listener);

    void saveFriendCircle(List<HomePageBean> data, String lastId, OnResponseListener listener);

    void findFriendCircleDb(String lastId, OnResponseListener listener);

}
