/*
 * Passes the tapped view, the info and reply ids, the source_cust details and two list positions.
 */
package com.valteren.newchat.interfaces;

import android.view.View;

/**
 * 评论回复回调
 */
public interface ICommentCallBack {

    void callback(View view, String info_id, String reply_id, String source_cust_id, String source_cust_name,
                  String source_cust_enterprise, int adapter_position, int reply_position);
}
