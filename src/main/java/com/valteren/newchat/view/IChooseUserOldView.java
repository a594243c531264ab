/*
 * Describes a user chooser whose adapter lives in the view and is handed out through
 * getUserAdapter. The presenter reads launch data (group name, share flag, ids, the raw intent
 * Bundle) and pushes the full and added user lists back. It then ends the screen or jumps to a
 * group or discussion chat.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.adapter.ChooseUserAdapter;
import com.valteren.newchat.bean.ChooseUserBean;

import java.util.List;

public interface IChooseUserOldView extends IBaseView{

    /**
     * The enable flag and the colour are set separately, so the caller keeps them consistent with
     * each other.
     */
    void setRightClickEnable(boolean status);

    void setRightTextColor(int color);

    String getGroupName();

    boolean getShare();

    String getGroupId();

    String getFriendId();

    Bundle getIntentBundle();

    ChooseUserAdapter getUserAdapter();

    void setListData(List<ChooseUserBean> tempList);

    void setAddUserList(List<ChooseUserBean> addUserList);

    void jumpGroupChatActivity(Bundle bundle);

    void jumpDiscussionGroupChatActivity(Bundle bundle);

    /**
     * Two overloads: one ends the screen bare, the other also passes a friend id and a group id
     * back to the implementation.
     */
    void finishActivity();

    void finishActivity(String friendId, String groupId);
}
