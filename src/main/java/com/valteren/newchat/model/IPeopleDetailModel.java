/*
 * Fetches a person's detail with an isFriend flag, and sets a background wall for position_uid
 * from an ImageContentBean.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.ImageContentBean;

public interface IPeopleDetailModel {

    void getFriendDetail(String id, String userId, boolean isFriend, OnResponseListener listener);

    void setBackgroundWall(String position_uid, ImageContentBean bean, OnResponseListener listener);
}
