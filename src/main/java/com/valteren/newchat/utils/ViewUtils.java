/*
 * Converts a boolean to a view visibility, and reads where a view sits on screen.
 */
package com.valteren.newchat.utils;

import android.graphics.RectF;
import android.view.View;

public class ViewUtils {

    public static int getVisible(boolean visible) {
        // Hidden maps to GONE, so the view also gives up its layout space.
        return visible ? View.VISIBLE : View.GONE;
    }

    public static void setVisibility(View view, boolean visible) {
        view.setVisibility(getVisible(visible));
    }

    /**
     * 控件在屏幕上的区域
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Before layout, width and height are 0, which gives an empty rectangle.
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
