/*
 * Shows a confirm/cancel dialog built from a custom layout as soon as it is constructed, then lets
 * the caller set the message and the confirm action. Cancel always dismisses the dialog; confirm
 * only runs the caller's listener.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;

public class MyCustomDialog {

    private AlertDialog alertDialog;
    private TextView tv_content;
    private Button btn_sure;
    private Button btn_cancel;

    public MyCustomDialog(Context context) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_group_transfer, null);
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        alertDialog = new AlertDialog.Builder(context, R.style.group_transfer).create();
        // The dialog is shown only while the activity is not finishing.
        if (!activity.isFinishing()) {
            alertDialog.show();
        }
        // Set after show(), because AlertDialog installs its own layout when it is first shown,
        // and that layout would replace a view set earlier.
        alertDialog.setContentView(rootView);
        tv_content = rootView.findViewById(R.id.tv_content);
        btn_sure = rootView.findViewById(R.id.btn_sure);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public MyCustomDialog setContent(String content) {
        tv_content.setText(content);
        return this;
    }


    /**
     * The sure button does not dismiss the dialog; the listener must do that if needed. A null
     * listener leaves the button doing nothing.
     */
    public void setSureClickListener(final ISureClickListener clickListener) {
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onClick();
                }

            }
        });

    }

    public interface ISureClickListener {
        void onClick();
    }
}
