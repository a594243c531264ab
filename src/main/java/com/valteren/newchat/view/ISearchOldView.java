/*
 * Declares a search screen that reports search type and input, takes titles and hints, and offers
 * group or friend adapter setup plus jumps to detail or chat screens.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.adapter.SearchOldAdapter;

public interface ISearchOldView extends IBaseView {
    String getSearchType();

    String getEtContent();
    void setEvHint(String hint);

    /**
     * Untyped Object data, as in setMoreData, means caller and implementation must agree on its
     * real type.
     */
    void setListData(Object data);

    void setMoreData(Object data);

    SearchOldAdapter getSearchAdapter();

    void jumpGroupDetailActivity(Bundle bundle);
    void setTitle(String title);

    void initGroupAdapter();

    void initFriendAdapter();

    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpSingleChatActivity(Bundle bundle);
}
