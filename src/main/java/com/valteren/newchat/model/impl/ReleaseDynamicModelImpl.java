/*
 * Publishes a post with text and images. publish wraps userId, content and the caller's image
 * JSONArray into one body and posts it. It then forwards either the raw BaseBean or the failure
 * reason and request name to the listener, which must be non-null.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IReleaseDynamicModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class ReleaseDynamicModelImpl extends BaseHttpRequest implements IReleaseDynamicModel {

    public ReleaseDynamicModelImpl(Context context) {
        super(context);
    }

    @Override
    public void publish(String userId, String content, JSONArray imgs, final OnResponseListener listener) {
        post("https://api.campus-chat.example/nativeapi/fc_msg_publish", getJson(userId, content, imgs), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // The caller receives the unparsed response; nothing from it is read or stored
                // here.
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    private JSONObject getJson(String userId, String content, JSONArray imgs) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("content", content);
        // The caller's JSONArray is placed in the body as given under imgs; nothing here checks it
        // for null or empty.
        json.put("imgs", imgs);
        return json;
    }
}
