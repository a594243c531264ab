/*
 * Extends the chat contract with opening group settings from a Bundle and reporting the group type
 * as an int.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface IDiscussionGroupChatView extends IChatView{

    void jumpGroupChatSettingActivity(Bundle bundle);

    int getGroupType();
}
