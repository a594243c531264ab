/*
 * Sends a phone number and a new password by POST through the shared base request, then hands the
 * server's parsed reply to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.ISetPwdModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 修改密码
 */

public class SetPwdModelImpl extends BaseHttpRequest implements ISetPwdModel {

    public SetPwdModelImpl(Context context) {
        super(context);
    }

    @Override
    public void setPwd(String phoneNumber, String pwd, final OnResponseListener responseListener) {
        post("http://api.service.example/nativeapi/app_set_pwd", getJson(phoneNumber,pwd), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The whole BaseBean is forwarded, not just its data part, so callers must unwrap
                // it themselves.
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                responseListener.onFailed(error,tag);
            }
        });
    }
    private JSONObject getJson(String phoneNumber,String pwd){
        JSONObject json = JsonUtils.getJson(mContext);
        // The phone number is sent under the userId key and the password under pwd, added to the
        // common fields that JsonUtils.getJson builds from the context.
        json.put("userId",phoneNumber);
        json.put("pwd",pwd);
        return json;
    }
}
