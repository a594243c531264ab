/*
 * Describes a paged user chooser. The presenter supplies a PagerAdapter, installs the selection
 * callback, and switches fragment and title by an int type. It reads the add flag and ids, then
 * finishes or jumps to a group chat.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;

import com.valteren.newchat.interfaces.IUserCallBack;

public interface IChooseUserView extends IBaseView{

    void setViewPagerAdapter(PagerAdapter adapter);

    void setCallBack(IUserCallBack callBack);

    /**
     * setFragment and setTopbarTitle both take the same int type, so passing one value keeps the
     * page and the title in step.
     */
    void setFragment(int type);

    void setTopbarTitle(int type);

    /**
     * Takes no arguments, so what the right button does must come from state the implementation
     * already holds.
     */
    void setTopbarRightClick();

    boolean getIsAdd();

    void jumpGroupChatActivity(Bundle bundle);

    void finishActivity();

    String getGroupId();

    String getFriendId();

    String getGroupName();
}
