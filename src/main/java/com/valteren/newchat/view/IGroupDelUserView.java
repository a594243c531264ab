/*
 * Describes a member-removal list with swipe menus. The adapter and layout manager are set by
 * separate calls, then the swipe creator and click listener are installed. The presenter reads the
 * selected users as a map, closes open menus, and finishes.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.GroupDelUserAdapter;
import com.valteren.newchat.bean.GroupUserBean;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;

import java.util.Map;

public interface IGroupDelUserView extends IBaseView{
    void setAdapter(GroupDelUserAdapter adapter);

    void setLayoutManager(LinearLayoutManager manager);

    void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator);

    void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener);

    void closeSwipeMenu();

    /**
     * Keyed by String with GroupUserBean values, so each key maps to at most one user. A repeated
     * key replaces the earlier entry.
     */
    Map<String, GroupUserBean> getUserMap();

    String getGroupId();

    void finishActivity();
}
