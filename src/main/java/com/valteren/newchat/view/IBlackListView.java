/*
 * Lets a presenter drive a swipe-to-act list backed by BlackListAdapter. It installs the adapter,
 * the swipe menu creator and the click listener, and can close an open menu.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.BlackListAdapter;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;

public interface IBlackListView extends IBaseView{

    void setAdapter(BlackListAdapter adapter, LinearLayoutManager layoutManager);

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator);

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener);

    void closeSwipeMenu();

    /**
     * Takes the two request flags with their capitalised names. How their four combinations map to
     * an empty state is up to the implementation.
     */
    void setEmptyView(boolean REQUEST_ERROR, boolean REQUEST_FINISH);
}
