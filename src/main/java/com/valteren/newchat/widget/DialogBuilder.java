/*
 * Collects the message, background and prompt flag through chained setters. build() then makes a
 * Dialog holding one white, centred TextView and does not show it.
 */
package com.valteren.newchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.valteren.newchat.R;

/**
 * Builds a small message dialog: the text on the given background drawable, centred, no buttons.
 * In prompt mode it closes itself after PROMPT_TIME ms.
 */
public class DialogBuilder {

    /**
     * The 1.5 s run from showing until a prompt closes.
     */
    private static final long PROMPT_TIME = 1500L;

    private Context mContext;
    private String mMessage;
    private int mBackground;
    private boolean isPrompt;

    public DialogBuilder(Context context) {
        this.mContext = context;
    }

    public DialogBuilder message(String message) {
        this.mMessage = message;
        return this;
    }

    public DialogBuilder setBackground(int drawableResId) {
        this.mBackground = drawableResId;
        return this;
    }

    public DialogBuilder setPrompt(boolean prompt) {
        this.isPrompt = prompt;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        TextView tv_message = new TextView(mContext);
        tv_message.setText(mMessage);
        tv_message.setTextColor(Color.WHITE);
        tv_message.setGravity(Gravity.CENTER);
        // Zero means no background was set; 0 is never a valid resource id, so the TextView keeps
        // its default.
        if (mBackground != 0) {
            tv_message.setBackgroundResource(mBackground);
        }
        dialog.setContentView(tv_message);
        // A touch outside closes any built dialog; callers can override this after build().
        dialog.setCanceledOnTouchOutside(true);
        if (isPrompt) {
            // The countdown starts when the dialog is shown.
            dialog.setOnShowListener(d -> tv_message.postDelayed(() -> {
                // The dialog may already be closed, by a touch outside or by code, before the
                // delay ends.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }, PROMPT_TIME));
        }
        return dialog;
    }
}
