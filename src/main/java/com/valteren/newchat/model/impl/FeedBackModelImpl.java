/*
 * Submits user feedback text and contact details to the endpoint held in Constants.APP_FEEDBACKS.
 * feedBack posts the body with doPost and an IHttpNewCall. On success the listener receives the
 * raw response body; on failure it receives the error and extra strings.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IFeedBackModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class FeedBackModelImpl extends BaseHttpRequest implements IFeedBackModel {

    public FeedBackModelImpl(Context context) {
        super(context);
    }

    @Override
    public void feedBack(String content, String contact, final OnResponseListener responseListener) {
        doPost(Constants.APP_FEEDBACKS, getJson(content, contact), new IHttpNewCall() {

            @Override
            public void onSuccess(String body, String extra) {
                responseListener.onSuccess(body);
            }

            @Override
            public void onFailure(String body, String error, String extra) {
                responseListener.onFailed(error, extra);
            }
        });
    }

    private JSONObject getJson(String content, String contact) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        // The content argument is sent under the message key, not a content key, so the service
        // sees it as message.
        requestBody.put("message", content);
        requestBody.put("contact", contact);
        return requestBody;
    }
}
