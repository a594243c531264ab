// Stand-in for the swipe-menu RecyclerView 1.0.x OnSwipeMenuItemClickListener.
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener {
    /**
     * direction is SwipeMenuRecyclerView.RIGHT_DIRECTION (-1) for the right menu.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
