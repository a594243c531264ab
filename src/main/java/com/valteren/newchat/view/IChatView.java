/*
 * Describes what a chat screen exposes to its presenter. The presenter pushes two list adapters,
 * fragment choices and unread-message hints into the view. It pulls back typed text, the input
 * widget, the room id, the title, the receive type and the span count. The screen therefore keeps
 * its launch data, while the presenter decides what the lists hold and where navigation goes.
 */
package com.valteren.newchat.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IChatView extends IBaseView{

    void setTopBarTitle(String name);

    /**
     * Both adapter setters accept any RecyclerView.LayoutManager, so either list may be linear or
     * grid. getSpanCount lets the presenter size a grid to match.
     */
    void setChatAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setChatMenuAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setFragment(int type);

    void setFlMenuContentVisible(boolean isVisible);

    void setNewUnreadMsgTxt(String string);

    void setNewUnreadMsgVisible(int visibility);

    void setRefresh(boolean boo);

    boolean isMenuContentVisible();

    /**
     * Two jump calls take a ready-made Intent and the rest take a Bundle, so the caller must build
     * the matching argument type.
     */
    void jumpFileDetailActivity(Intent intent);

    void jumpGroupCollectionCreateActivity(Bundle bundle);

    void jumpPictureBrowseActivity(Bundle bundle);

    void jumpChooseUserActivity(Bundle bundle);

    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpWebViewActivity(Bundle bundle);

    void jumpRecentChatActivity(Intent intent);

    EditText getEtView();

    String getContent();

    void clearContent();

    RecyclerView getRvListView();

    int getGt();

    String getRoomId();

    String getTitleName();

    /**
     * Returns the view's own fragment array so the presenter can reach the same instances that
     * setFragment switches between.
     */
    Fragment[] getFragments();

    View getEvLayout();

    int getSpanCount();

    String getRecvType();

}
