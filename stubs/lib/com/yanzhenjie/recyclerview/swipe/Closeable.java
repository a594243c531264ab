// Stand-in for the swipe-menu RecyclerView 1.0.x Closeable: the row whose menu was clicked.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
