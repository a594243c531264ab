/*
 * Registers the signed-in user's push alias with the server. bindJPush reads the stored itcode,
 * builds the body with getJson(itcode) and a jid, and passes the server's BaseBean or its failure
 * message to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IJPushModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;

/**
 * 绑定极光推送别名到后台
 */
public class JPushModelImpl extends BaseHttpRequest implements IJPushModel {

    public JPushModelImpl(Context context) {
        super(context);
    }

    @Override
    public void bindJPush(final OnResponseListener onResponseListener) {
        // jid is itcode with every '@', '.' and '-' turned into '_', so "a.b-c@d" becomes
        // "a_b_c_d".
        String itcode = Constants.getUserInfo("itcode", mContext);
        JSONObject json = getJson(itcode);
        // The same alias JPushManager sets on the device.
        json.put("jid", itcode.replace("@", "_").replace(".", "_").replace("-", "_"));
        post("http://api.service.example/nativeapi/app_bind_jpush", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                onResponseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                onResponseListener.onFailed(msg, tag);
            }
        });
    }
}
