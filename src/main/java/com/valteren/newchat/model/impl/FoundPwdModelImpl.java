/*
 * Resets an account password with a phone number and a verification code, using a PUT request to
 * the account password endpoint. When the transport succeeds, the raw body is parsed again to
 * check the service's own result code before the listener is told of success.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IFoundPwdModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class FoundPwdModelImpl extends BaseHttpRequest implements IFoundPwdModel {

    public FoundPwdModelImpl(Context context) {
        super(context);
    }

    @Override
    public void resetPwd(String phone, String password, String validateCode, final OnResponseListener listener) {
        doPut("https://api.chat-service.example/usercenterapi/api/v1/Accounts/Password",
                getJson(phone, password, validateCode),
                new IHttpNewCall() {

                    @Override
                    public void onSuccess(String body, String extra) {
                        // A successful HTTP exchange does not by itself mean the reset worked. The
                        // body is parsed as BaseBean and only code 200 counts as success. For
                        // example, a body whose code is 400 calls onFailed with that body's msg
                        // instead.
                        BaseBean baseBean = JsonUtils.getBaseBean(body, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            listener.onSuccess(body);
                        } else {
                            listener.onFailed(baseBean.getMsg(), extra);
                        }
                    }

                    @Override
                    public void onFailure(String body, String error, String extra) {
                        listener.onFailed(error, extra);
                    }
                });
    }

    /*************************************** 私有方法 ************************************************/
    private JSONObject getJson(String phone, String password, String validateCode) {
        // Keys match the order resetPwd passes them in: phone, password, validateCode.
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("phone", phone);
        requestBody.put("password", password);
        requestBody.put("validateCode", validateCode);
        return requestBody;
    }
}
