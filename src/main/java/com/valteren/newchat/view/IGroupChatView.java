/*
 * Extends the chat contract for group chats: settings, collection and notification screens, a
 * right-hand image, a home flag and the group type.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface IGroupChatView extends IChatView{

    void jumpGroupChatSettingActivity(Bundle bundle);

    void jumpGroupCollectActivity(Bundle bundle);

    boolean getIsHome();

    /**
     * Takes a resource id as an int.
     */
    void setRightImage(int resource);

    void jumpGroupNotificationActivity(Bundle bundle);

    int getGroupType();
}
