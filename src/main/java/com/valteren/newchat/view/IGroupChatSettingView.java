/*
 * Describes a group or discussion settings screen. The presenter loads a GroupDetailBean and a
 * member list, shows or hides each action, and sets switch states and admin permission. It reads
 * back notice, name, room id, type and QR entry flag, and navigates to related screens or home.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.GroupDetailBean;
import com.valteren.newchat.bean.GroupUserBean;

import java.util.List;

public interface IGroupChatSettingView extends IBaseView{

    /**
     * Most jump methods take a Bundle built by the presenter. jumpHomeActivity takes none.
     */
    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpGroupDetailActivity(Bundle bundle);

    void jumpGroupMemberActivity(Bundle bundle);

    void jumpGroupChatActivity(Bundle bundle);

    void jumpLookSchoolMateActivity(Bundle bundle);

    void jumpGroupManagerTransferActivity(Bundle bundle);

    void jumpGroupDelUserActivity(Bundle bundle);

    void jumpCreateGroupNameActivity(Bundle bundle);

    void jumpGroupAfficheActivity(Bundle bundle);

    void jumpHomeActivity();

    void jumpSearchChatHistoryActivity(Bundle bundle);

    void jumpShowQRCodeActivity(Bundle bundle);

    void finishActivity();

    /**
     * Detail and member list arrive through separate calls, so either can be refreshed without the
     * other.
     */
    void setData(GroupDetailBean detailBean);

    void setDataList(List<GroupUserBean> tempList);

    /**
     * Visibility setters are split between int and boolean parameters, so a caller must match each
     * one's type rather than reuse one value.
     */
    void setTurnToGroupVisible(int visible);

    void setGroupAffiche(boolean status);

    void setGroupTransferVisible(boolean status);

    void setMsgSettingVisible(int visible);

    void setFindLogsVisible(int visible);

    void setBtnDelQuitVisible(int visible);

    void setBtnEnterChatVisible(int visible);

    void setBtnAddGroupVisible(int visible);

    void setQRCodeVisible(int visible);

    /**
     * Takes the text itself rather than a type, so the presenter chooses the wording.
     */
    void setGroupOrDiscusstion(String txt);

    void setGroupNameArrowsVisible(int visible);

    /**
     * Takes no arguments, so any click behaviour depends on state the implementation already
     * holds.
     */
    void setGroupNameOnClick();

    void setSaveGroupStatus(boolean isSave);

    /**
     * The boolean parameter here is named isMine, while setSaveGroupStatus takes isSave. One
     * controls visibility and the other the state.
     */
    void setSaveGroupVisible(boolean isMine);

    void setNoDisturbing(boolean status);

    void setTopChat(boolean status);

    /**
     * Takes an int permission. How its values affect the screen is up to the implementation.
     */
    void setAdminPremissioin(int premission);

    String getNotice();

    String getGroupName();

    String getRoomId();

    int getGroupType();

    /**
     * Reports whether the screen was entered by QR code, which the presenter can use to choose
     * which actions to show.
     */
    boolean getQRCodeEnter();

    void setTitle(String title);
}
