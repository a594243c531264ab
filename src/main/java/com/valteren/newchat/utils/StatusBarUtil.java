/*
 * Makes the status bar draw the theme's current status bar colour with a chosen opacity.
 */
package com.valteren.newchat.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * 状态栏使用主题的状态栏颜色，透明度为alpha（0-255）
     */
    public static void setTranslucent(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // alpha replaces the colour's top byte and keeps its RGB, so 128 gives about half opacity.
        window.setStatusBarColor((alpha << 24) | (window.getStatusBarColor() & 0x00FFFFFF));
    }
}
