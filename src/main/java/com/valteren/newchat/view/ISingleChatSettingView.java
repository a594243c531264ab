/*
 * Declares a one-to-one chat settings screen that reports friend and room ids and shows the
 * top-chat and no-disturb switches.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.PeopleInfoBean;

public interface ISingleChatSettingView extends IBaseView{
    String getFriendId();

    void jumpHomeActivity();

    void setTopChat(boolean topChat);

    void setNoDisturbing(boolean status);
    void jumpPeopleDetailActivity(Bundle bundle);

    String getRoomId();

    void jumpChooseUserActivity(Bundle bundle);

    void setData(PeopleInfoBean data);

    void jumpSearchChatHistoryActivity(Bundle bundl);

    void jumpLookSchoolMateActivity(Bundle bundle);
}
