/*
 * Fetches one page of notices for a user and gives the parsed NoticeListBean to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.NoticeListBean;
import com.valteren.newchat.model.INoticeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * @Description: 通知
 * @Package: com.valteren.newchat.model.impl
 */

public class NoticeModelImpl extends BaseHttpRequest implements INoticeModel {

    public NoticeModelImpl(Context context) {
        super(context);
    }

    /**
     * Failures forward the server message and tag unchanged; nothing is cached.
     */
    @Override
    public void getNoticeList(String userId, int page, long ts, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/fc_new_msg_list", getJson(userId, page, ts), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                NoticeListBean bean = JsonUtils.getBaseBean(json.get_data().toString(), NoticeListBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }


    /**
     * The page number and the ts value are both sent, together with userId, on the base object
     * from JsonUtils.getJson.
     */
    private JSONObject getJson(String userId, int page, long ts) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("page", page);
        json.put("ts", ts);
        return json;
    }
}
