/*
 * Subscribes or cancels a SchoolServiceBean within a containerId, and sets a disable flag for a
 * room's service messages. Both calls are made for a user id.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.SchoolServiceBean;

public interface IServiceNumberDetailModel {


    void subscribeCancelService(SchoolServiceBean bean, String containerId, String userId, OnResponseListener listener);


    void setForbiddenServiceMsg(boolean disable, String roomId, String userId, OnResponseListener listener);
}
