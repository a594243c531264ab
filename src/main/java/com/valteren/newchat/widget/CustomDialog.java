package com.valteren.newchat.widget;

import android.app.Dialog;
import android.content.Context;

import com.valteren.newchat.R;

/**
 * Ready-made dialogs of the app.
 */
public class CustomDialog {

    public enum StyleEnum {
        // 提示：一句话，稍后自动消失
        prompt
    }

    /**
     * Shows the string as a prompt that closes by itself. cancelable also lets a touch outside
     * or the back key close it at once.
     */
    public static void showPromptDialog(Context context, StyleEnum styleEnum, int stringResId, boolean cancelable) {
        Dialog dialog = new DialogBuilder(context).setBackground(R.drawable.view_prompt_bg_padding)
                .setPrompt(styleEnum == StyleEnum.prompt)
                .message(context.getResources().getString(stringResId)).build();
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
