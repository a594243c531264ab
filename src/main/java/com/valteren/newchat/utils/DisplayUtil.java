/*
 * Converts dp to pixels and reads the screen size from the display metrics of the context's
 * resources. It also dims an activity's window and works out where a popup should go next to an
 * anchor view. All methods are static and stateless.
 */
package com.valteren.newchat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5 =
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽、高（像素）
     */
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设置窗口透明度，用于弹窗时变暗背景
     */
    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Alpha runs from 0 (fully clear) to 1 (opaque); passing 1 undoes the dimming.
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    /**
     * 弹窗相对锚点的位置：下方放得下就显示在锚点下方，否则显示在上方；右对齐屏幕
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        int screenHeight = getScreenHeight(anchorView.getContext());
        int screenWidth = getScreenWidth(anchorView.getContext());
        // The popup is not laid out yet, so it is measured unconstrained to get its natural size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        int windowWidth = contentView.getMeasuredWidth();
        // Example: screen height 1920, anchor top 1700 and height 100, popup height 300: only
        // 120px is free below, so it goes above at y = 1700 - 300 = 1400.
        boolean showUp = screenHeight - anchorLoc[1] - anchorHeight < windowHeight;
        int[] windowPos = new int[2];
        windowPos[0] = screenWidth - windowWidth;
        windowPos[1] = showUp ? anchorLoc[1] - windowHeight : anchorLoc[1] + anchorHeight;
        return windowPos;
    }
}
