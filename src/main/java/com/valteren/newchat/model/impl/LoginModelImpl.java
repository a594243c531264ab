/*
 * Logs in with a phone number and password. login posts both on top of the base JSON from
 * JsonUtils.getJson(mContext). On success it stores the server time under "notice_time" and then
 * parses the data into a UserSettingBean for the listener. Failures pass the message and tag.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.UserSettingBean;
import com.valteren.newchat.model.ILoginModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

/**
 * 用户名密码登录
 */
public class LoginModelImpl extends BaseHttpRequest implements ILoginModel {

    public LoginModelImpl(Context context) {
        super(context);
    }

    @Override
    public void login(String iphone_tel, String password, final OnResponseListener listener) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("iphone_tel", iphone_tel);
        json.put("password", password);
        post("http://api.school.example/nativeapi/app_login", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Same as the code login: the server time becomes the notice cursor.
                SharedPreferencesUtils.getInstance(mContext).put("notice_time", json.get_time());
                // The preference is written before the listener runs, so code reacting to the
                // login already sees the new cursor.
                listener.onSuccess(JsonUtils.getBaseBean(json.get_data().toString(), UserSettingBean.class));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }
}
