/*
 * Builds RecyclerView layout managers: a vertical, non-reversed list, and a grid with the given
 * number of columns per row.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LayoutManagerUtils {

    public static LinearLayoutManager getLayoutVertical(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    }

    public static RecyclerView.LayoutManager getGridLayoutManager(Context context, int spanCount) {
        // spanCount must be at least 1, because GridLayoutManager rejects smaller values.
        return new GridLayoutManager(context, spanCount);
    }
}
