/*
 * Updates a user's signature text by POST and reports the data part of the server's reply to the
 * listener. The body is the common context fields plus userId and signature.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.ISetSignatureModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class SetSignatureModelPresenter extends BaseHttpRequest implements ISetSignatureModel {

    public SetSignatureModelPresenter(Context context) {
        super(context);
    }

    @Override
    public void setSignature(String userId, String signature, final OnResponseListener listener) {

        post("http://api.service.example/nativeapi/user_set_signature", getJson(userId, signature), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Only the data section of the reply reaches the listener; the rest of the
                // BaseBean is discarded.
                listener.onSuccess(json.get_data());
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                // post registers this request under its full URL, which is also the tag sent back
                // when the device is offline.
                listener.onFailed(error ,tag);
            }
        });
    }

    private JSONObject getJson(String userId, String signature){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        json.put("signature",signature);
        return json;
    }
}
