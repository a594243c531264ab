/*
 * Declares a recent-chat screen that supplies the MessageBean to pass on, takes the list of recent
 * messages, and opens share or user-choice screens via Intent or Bundle.
 */
package com.valteren.newchat.view;

import android.content.Intent;
import android.os.Bundle;

import com.valteren.newchat.bean.MessageBean;

import java.util.List;

public interface IRecentChatView extends IBaseView{
    void setListData(List<MessageBean> data);

    void finishActivity();

    MessageBean getMessageBean();

    void jumpShareToGroupActivity(Intent intent);

    void jumpChooseUserActivity(Bundle bundle);

    void jumpShareFriendActivity(Intent intent);
}
