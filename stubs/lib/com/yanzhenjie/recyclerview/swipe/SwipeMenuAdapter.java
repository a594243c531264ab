// Stand-in for the swipe-menu RecyclerView 1.0.x SwipeMenuAdapter: wraps each row's content view with the
// right-side menu that the SwipeMenuRecyclerView's creator builds.
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * realContentView is the row (the content inside its swipe layout when the row has a menu).
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            if (recyclerView.menuCreator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                recyclerView.menuCreator.onCreateMenu(left, right, viewType);
                // only a right menu is supported; the app builds no left one
                if (!right.items.isEmpty()) {
                    view = new SwipeMenuLayout(recyclerView, view, right);
                }
            }
        }
        return onCompatCreateViewHolder(view, viewType);
    }
}
