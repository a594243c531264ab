/*
 * Changes the password by posting the user id with the old and new passwords. The raw response, or
 * the failure message and tag, goes to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IChangePasswordModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 更改密码
 */

public class ChangePasswordModelImpl extends BaseHttpRequest implements IChangePasswordModel {

    public ChangePasswordModelImpl(Context context) {
        super(context);
    }

    /**
     * 修改密码
     *
     * @param userId           用户id
     * @param oldPwd           旧密码
     * @param newPwd           新密码
     * @param responseListener 回调接口
     */
    @Override
    public void changePwd(String userId, String oldPwd, String newPwd, final OnResponseListener responseListener) {
        // The body comes from the private getJson below, and the raw BaseBean is passed on
        // unparsed.
        post("http://api.school.example/nativeapi/app_set_pwd", getJson(userId, oldPwd, newPwd), new IHttpCall() {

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

    private JSONObject getJson(String userId, String oldPwd, String pwd) {
        // The old password goes under "oldPwd" and the new one under "pwd", added to the base body
        // from JsonUtils.getJson.
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("userId", userId);
        jsonObject.put("oldPwd", oldPwd);
        jsonObject.put("pwd", pwd);
        return jsonObject;
    }
}
