package com.valteren.newchat.widget.floatingediter;

import com.valteren.newchat.bean.ReplyBean;

/**
 * Receives a comment or reply once its text has been typed into the bean.
 */
public interface EditorCallback {
    void onSubmit(ReplyBean bean);
}
