/*
 * Describes a message-list screen. The presenter sets the top bar's look and left-button type and
 * installs the adapter. It hands over a header view and opens search, chat, notice and other
 * screens.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.adapter.MessageAdapter;

public interface IMessageView extends IBaseView{


    void setTopBarLeftImgBtnClick(int type);

    /**
     * Both background setters take a colour int and a float, applied by the implementation.
     */
    void setBackgroundColor(int transparent, float v);

    void setParantBackgroundColor(int transparent, float v);

    void setTopbarBackgroundColor(int topbarColor);

    void setAdapter(MessageAdapter adapter);

    void setTopBarMenuBackground(int imgId);

    void jumpSearchActivity(Bundle bundle);

    void jumpServiceNumberActivity(Bundle bundle);

    void jumpSingleChatActivity(Bundle bundle);

    void jumpGroupChatActivity(Bundle bundle);

    void jumpChooseUserActivity();

    void jumpLookSchoolMateActivity();

    void jumpSystemMessageActivity();

    void jumpNoticeActivity();

    /**
     * Receives the header view so the implementation can look up its child widgets.
     */
    void findHeadView(View headView);
}
