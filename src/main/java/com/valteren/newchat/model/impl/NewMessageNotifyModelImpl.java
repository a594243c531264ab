/*
 * Sends the user's chosen notification type to the server.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.INewMessageNotifyModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * @Description: 新消息通知
 * @Package: com.valteren.newchat.model.impl
 */

public class NewMessageNotifyModelImpl extends BaseHttpRequest implements INewMessageNotifyModel {

    public NewMessageNotifyModelImpl(Context context) {
        super(context);
    }

    /**
     * The response data is ignored, and success is signalled with onSuccess(null), so listeners
     * get no result object.
     */
    @Override
    public void setNotify(String userId, String type, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/app_set_notification_type", getJson(userId, type), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * The type string goes under notification_type unchanged, next to userId on the base object
     * from JsonUtils.getJson.
     */
    private JSONObject getJson(String userId, String type) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("notification_type", type);
        return json;
    }
}
