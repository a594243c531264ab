/*
 * Calls the user-centre token and SMS-code endpoints with doPost and a parameter map, receiving
 * raw strings through IHttpNewCall. The chat-service upload instead uses post with a JSONObject
 * and IHttpCall. login and refreshToken share TOKEN_URL and getTokenCall, so both deliver a
 * LoginTokenBean parsed from the raw response. uploadUserInfo takes no listener, and its failure
 * is only logged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.LoginTokenBean;
import com.valteren.newchat.bean.UserInfoNewBean;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户中心登录：令牌、刷新令牌、短信验证码
 */
public class LoginNewModelImpl extends BaseHttpRequest implements ILoginNewModel {

    /**
     * Shared by login and refreshToken, whose requests differ only in grant_type and the
     * parameters that go with it.
     */
    private static final String TOKEN_URL = "http://api.school.example/usercenterapi/connect/token";

    public LoginNewModelImpl(Context context) {
        super(context);
    }

    /**
     * 登录，成功时回调LoginTokenBean
     *
     * @param clientID  客户端ID
     * @param userName  手机号
     * @param secret    密码，验证码登录时为短信验证码
     * @param grantType password 密码登录，sms_code 验证码登录
     * @param platform  客户端平台
     */
    @Override
    public void login(String clientID, String userName, String secret, String grantType, String platform, OnResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientID);
        params.put("grant_type", grantType);
        params.put("username", userName);
        // The secret goes under "code" for grant type "sms_code" and under "password" for anything
        // else, so ("sms_code", "4821") sends code=4821.
        params.put("sms_code".equals(grantType) ? "code" : "password", secret);
        params.put("platform", platform);
        doPost(TOKEN_URL, params, getTokenCall(listener));
    }

    /**
     * 获取短信验证码
     *
     * @param phone 手机号
     * @param type  用途：Login、ResetPwd、ChangePhone
     */
    @Override
    public void authCode(String phone, String type, final OnResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        doPost("http://api.school.example/usercenterapi/api/v1/accounts/ValidateCode", params, new IHttpNewCall() {
            @Override
            public void onSuccess(String json, String tag) {
                // The raw response string is passed on unparsed.
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(String json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 刷新令牌，成功时回调新的LoginTokenBean
     *
     * @param clientID     客户端ID
     * @param grantType    refresh_token
     * @param refreshToken 登录时得到的refresh_token
     */
    @Override
    public void refreshToken(String clientID, String grantType, String refreshToken, OnResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientID);
        params.put("grant_type", grantType);
        params.put("refresh_token", refreshToken);
        doPost(TOKEN_URL, params, getTokenCall(listener));
    }

    /**
     * 登录后把令牌中的用户信息同步到聊天服务
     */
    @Override
    public void uploadUserInfo(UserInfoNewBean newBean) {
        JSONObject json = JsonUtils.getJson(mContext);
        // The bean's fields are merged over the base JSON; putAll overwrites any key both share,
        // so the bean's value wins.
        json.putAll((JSONObject) JSON.toJSON(newBean));
        post("http://api.chat-service.example/nativeapi/user_upload_info", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                LogUtils.e("uploadUserInfo----" + msg);
            }
        });
    }

    /**
     * Parses the whole raw response, not a data field, into LoginTokenBean; failures pass only msg
     * and tag.
     */
    private IHttpNewCall getTokenCall(final OnResponseListener listener) {
        return new IHttpNewCall() {
            @Override
            public void onSuccess(String json, String tag) {
                listener.onSuccess(JsonUtils.getBaseBean(json, LoginTokenBean.class));
            }

            @Override
            public void onFailure(String json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        };
    }
}
