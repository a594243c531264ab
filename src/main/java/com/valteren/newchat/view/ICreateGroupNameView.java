/*
 * Describes a group-name entry screen. The presenter reads the typed name, content, type and id.
 * It sets the right button's state and colour, chooses the title and button behaviour by an int
 * type, and finishes with a name or opens the user chooser.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

public interface ICreateGroupNameView extends IBaseView{

    /**
     * setGroupName and setGroupNameContent are separate setters, matched by the two getters
     * getGroupName and getGroupNameContent.
     */
    void setGroupName(String result);

    void setRightClickEnable(boolean status);

    void setRightTextColor(int color);

    void setGroupNameContent(String groupNameContent);

    String getGroupName();

    String getGroupNameContent();

    int getGroupType();

    String getGroupId();

    void finishActivity(String name);

    void jumpChooseUserActivity(Bundle bundle);

    /**
     * The int type drives both this call and setTitleName, so callers pass the same value to both.
     */
    void setTopBarBtnClick(int type);

    void setTitleName(int type);
}
