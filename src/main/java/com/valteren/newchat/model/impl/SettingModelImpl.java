/*
 * Logs a user out by POSTing the user id and the push id to the server. The caller learns only
 * whether the call succeeded or failed.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.ISettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 设置操作
 */

public class SettingModelImpl extends BaseHttpRequest implements ISettingModel {

    public SettingModelImpl(Context context) {
        super(context);
    }

    @Override
    public void loginout(String userId, String jPushId, final OnResponseListener listener) {
        post("http://api.service.example/nativeapi/app_logout", getJson(userId, jPushId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Success carries no payload: the reply body is ignored and the listener always
                // receives null.
                listener.onSuccess(null);
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                listener.onFailed(error,tag);
            }
        });
    }

    private JSONObject getJson(String userId, String jPushId){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        // The push id is sent under the short key jid, next to the common fields from
        // JsonUtils.getJson.
        json.put("jid",jPushId);
        return json;
    }
}
