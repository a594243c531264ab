package com.valteren.newchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ReplyBean;
import com.valteren.newchat.widget.floatingediter.EditorCallback;

/**
 * Bottom input dialog for a comment or reply (layout activity_input, as CustomPopupWindow). On
 * send the typed text goes into the bean and the bean to the callback; empty text sends nothing.
 */
public class ReplyDialog extends Dialog implements View.OnClickListener {

    private EditText et_write;
    private ReplyBean mBean;
    private EditorCallback mEditorCallback;

    public ReplyDialog(Context context, ReplyBean item, EditorCallback editorCallback) {
        super(context, R.style.ActionSheetDialog);
        this.mBean = item;
        this.mEditorCallback = editorCallback;
        setContentView(R.layout.activity_input);
        et_write = findViewById(R.id.et_write);
        TextView tv_send = findViewById(R.id.tv_send);
        if (!TextUtils.isEmpty(mBean.getPrompt())) {
            et_write.setHint(mBean.getPrompt());
        }
        tv_send.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The keyboard opens with the dialog and the window rides on top of it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        et_write.requestFocus();
    }

    @Override
    public void onClick(View v) {
        String text = et_write.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            mBean.setContent(text);
            mEditorCallback.onSubmit(mBean);
            dismiss();
        }
    }
}
