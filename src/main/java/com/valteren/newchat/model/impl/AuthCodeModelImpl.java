/*
 * Sends a phone verification code and checks a code the user enters. Both requests post JSON built
 * on the base object that JsonUtils.getJson returns for the context. A successful check always
 * stores the response time under "notice_time". checkCode then either returns the raw response or
 * parses its data part into a UserSettingBean, depending on check_code.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.UserSettingBean;
import com.valteren.newchat.model.IAuthCodeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

/**
 * 验证码
 */

public class AuthCodeModelImpl extends BaseHttpRequest implements IAuthCodeModel {

    public AuthCodeModelImpl(Context context) {
        super(context);
    }

    /**
     * 获得验证码
     *
     * @param phoneNumber      手机号码
     * @param responseListener 回调
     */
    @Override
    public void getVerifyCode(final String phoneNumber, final OnResponseListener responseListener) {
        String url = "http://api.school.example/nativeapi/app_send_phone_code";
        // The body carries only phone_number on top of the base fields, and the raw BaseBean goes
        // to the listener unparsed.
        post(url,getVerifyCodeJson(phoneNumber), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param phoneNumber      手机号码
     * @param verifyCode       验证码
     * @param check_code       判断是否只验证验证码，true  只做验证码的校验 false获取登录信息
     * @param responseListener 回调
     */
    @Override
    public void checkCode(final String phoneNumber, String verifyCode, final boolean check_code, final OnResponseListener responseListener) {
        final String url = "http://api.school.example/nativeapi/app_check_phone_code";
        post(url,getCheckCode(phoneNumber, verifyCode,check_code), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The time is saved before branching, so both the check-only path and the login
                // path record it.
                SharedPreferencesUtils.getInstance(mContext).put("notice_time",json.get_time());
                // When true, the caller wants only the check result, so the raw response is
                // returned; when false, the data part is parsed into a UserSettingBean and that
                // bean is returned instead.
                if (check_code) {
                    responseListener.onSuccess(json);
                } else {
                    UserSettingBean userSettingBean=JsonUtils.getBaseBean(json.get_data().toString(), UserSettingBean.class);
                    responseListener.onSuccess(userSettingBean);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    private JSONObject getVerifyCodeJson(String phoneNumber) {
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("phone_number",phoneNumber);
        return jsonObject;
    }

    private JSONObject getCheckCode(String phoneNumber,String verifyCode,boolean check_code) {
        // check_code is sent in the body along with phone_number and phone_code, on top of the
        // base fields.
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("check_code",check_code);
        jsonObject.put("phone_number",phoneNumber);
        jsonObject.put("phone_code",verifyCode);
        return jsonObject;
    }

}
