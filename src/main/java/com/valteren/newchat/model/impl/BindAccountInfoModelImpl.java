/*
 * Posts an enterprise code, a student number and an ID-based value to ask about binding an
 * account. The raw response, or the failure message and tag, goes straight to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IBindAccountInfoModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 绑定账号的信息
 */

public class BindAccountInfoModelImpl extends BaseHttpRequest implements IBindAccountInfoModel{
    public BindAccountInfoModelImpl(Context context) {
        super(context);
    }

    /**
     * 绑定用户
     * @param enterprise 企业代码
     * @param studentCode 学籍号/身份证号
     * @param idCode 身份证号后六/姓名
     * @param responseListener 回调接口
     */
    @Override
    public void chechUserBindStatus(String enterprise, String studentCode, String idCode, final OnResponseListener responseListener) {
        String url = "http://api.school.example/nativeapi/app_check_bind_account";
        // This getJson is the private three-argument version below, which adds the binding fields
        // to the base body.
        post(url,getJson(enterprise,studentCode,idCode),new IHttpCall(){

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

    private JSONObject getJson(String enterprise,String studentCode,String idCode) {
        // The base body comes from JsonUtils.getJson; note that idCode is sent under the key "pwd"
        // and studentCode under "studentnum".
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("enterprise",enterprise);
        jsonObject.put("studentnum",studentCode);
        jsonObject.put("pwd",idCode);
        return jsonObject;
    }
}
