/*
 * Files a report about a message. The reporting user, the message id, what is reported, the report
 * type and free text are POSTed. On success, only the msg field of the reply's data is passed on,
 * as a plain string.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IWhistleBlowingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 状态举报
 */

public class WhistleBlowingModelImpl extends BaseHttpRequest implements IWhistleBlowingModel {

    public WhistleBlowingModelImpl(Context context) {
        super(context);
    }

    @Override
    public void report(String userId, String messageId, String reportObject, String reportType, String reportContent, final OnResponseListener listener) {
        post("http://api.service.example/nativeapi/app_report", getJson(userId, messageId, reportObject, reportType, reportContent), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data object is converted back to JSON text and then read for one field, msg;
                // the listener gets that string, not the BaseBean.
                String back = JsonUtils.getString(json.get_data().toString(), "msg");
                listener.onSuccess(back);
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                listener.onFailed(error,tag);
            }
        });
    }

    private JSONObject getJson(String userId, String messageId, String reportObject, String reportType, String reportContent){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        json.put("messageId",messageId);
        json.put("reportObject",reportObject);
        json.put("reportType",reportType);
        // All five values go into the body as strings under their own names, on top of the common
        // fields from JsonUtils.getJson.
        json.put("reportContent",reportContent);
        return json;
    }
}
