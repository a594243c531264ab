// Stand-in for the swipe-menu RecyclerView 1.0.x SwipeMenuCreator: fills the menus of a row.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
