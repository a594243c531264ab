/*
 * Changes an account's password with an HTTP PUT: the account is formatted into the request path
 * and also sent, with the new password, in the JSON body. The server's reply reaches the listener
 * as the raw JSON string, not a parsed bean. doPut tags this request with its last path segment,
 * so it is registered as /password.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.model.ISetPasswordModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class SetPasswordModelImpl extends BaseHttpRequest implements ISetPasswordModel {

    public SetPasswordModelImpl(Context context) {
        super(context);
    }

    @Override
    public void changePassword(String account, String password, final OnResponseListener listener) {
        doPut(String.format("http://api.service.example/usercenterapi/api/v1/accounts/%s/password",account), getJson(account,password), new IHttpNewCall() {
            @Override
            public void onSuccess(String json, String tag) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(String code, String msg, String tag) {
                // The error code from the server is dropped; only the message and the tag are
                // forwarded.
                listener.onFailed(msg,tag);
            }
        });
    }

    private JSONObject getJson(String account,String password){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("phone",account);
        json.put("password",password);
        return json;
    }
}
