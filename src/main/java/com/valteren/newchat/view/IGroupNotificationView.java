/*
 * Group notice screen: supplies the room id, takes GroupNotificationDetailBean items, has
 * setEditNotice, and opens notice creation with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.GroupNotificationDetailBean;

import java.util.List;

public interface IGroupNotificationView extends IBaseView {

    String getRoomId();

    void setListData(List<GroupNotificationDetailBean> mItems);

    void setEditNotice();

    void jumpGroupNotificationCreateActivity(Bundle bundle);
}
