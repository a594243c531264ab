/*
 * Static clipboard helpers. copyTxt puts plain text on the system clipboard. pastTxt reads the
 * first item of the primary clip and returns an empty string when there is no clip, no item or no
 * text.
 */
package com.valteren.newchat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CommonUtils {
    public static void copyTxt(Context context, String txt) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(txt);
    }

    public static String pastTxt(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (null != clipData && clipData.getItemCount() > 0) {
            CharSequence text = clipData.getItemAt(0).getText();
            return null != text ? text.toString() : "";
        }
        return "";
    }
}
