/*
 * Binds an account by posting a user id, phone number, optional password and SMS code. The raw
 * response, or the failure message and tag, goes to the listener unparsed.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IBindAccountModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 绑定账号
 */

public class BindAccountModelImpl extends BaseHttpRequest implements IBindAccountModel{
    public BindAccountModelImpl(Context context) {
        super(context);
    }

    /**
     * 绑定账号
     * @param userId 让校的用户id
     * @param phoneNumber 手机号码
     * @param pwd 密码
     * @param phoneCode 验证码
     * @param responseListener 回调接口
     */
    @Override
    public void bindAccount(String userId, String phoneNumber, String pwd, String phoneCode, final OnResponseListener responseListener) {
        String url = "http://api.school.example/nativeapi/app_bind_account";
        // The body comes from the private four-argument getJson below, and the raw BaseBean is
        // handed to the listener.
        post(url,getJson(userId,phoneNumber,pwd,phoneCode),new IHttpCall(){

            @Override
            public void onSuccess(BaseBean json, String tag) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg,tag);
            }
        });
    }

    private JSONObject getJson(String userId,String phoneNumber,String pwd,String phoneCode) {
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("userId",userId);
        jsonObject.put("mobile",phoneNumber);
        // A null or empty pwd is left out of the body entirely, so a bind without a password sends
        // only userId, mobile and phone_code on top of the base fields.
        if(!TextUtils.isEmpty(pwd)){
            jsonObject.put("pwd",pwd);
        }
        jsonObject.put("phone_code",phoneCode);
        return jsonObject;
    }
}
