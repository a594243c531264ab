/*
 * Fetches a service entry's details and its message history. getServiceNumberDetail posts userId
 * and pn and returns a parsed SchoolServiceBean. getServiceNumberList posts a history query and
 * returns a list of ServiceBean. The history body from getListJson picks its time key from
 * lastmsgTime, so the caller's timestamp decides whether before or after is sent.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.bean.ServiceBean;
import com.valteren.newchat.model.IServiceNumberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 校务应用聊天
 */
public class ServiceNumberModelImpl extends BaseHttpRequest implements IServiceNumberModel {

    public ServiceNumberModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getHistoryServiceList(String roomId, int page, int limit, OnResponseListener listener) {
    }

    @Override
    public void getServiceNumberDetail(String userId, String pn, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/pn_pn", getJson(userId, pn), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // The parsed detail goes to the listener without a null check on either.
                SchoolServiceBean bean = JsonUtils.getBaseBean(json.get_data().toString(), SchoolServiceBean.class);
                responseListener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * This method accepts a null listener; the request is still sent and the parsed list is simply
     * dropped.
     */
    @Override
    public void getServiceNumberList(String userId, long lastmsgTime, String pn, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/pn_msg_list", getListJson(userId, lastmsgTime, pn), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                List<ServiceBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), ServiceBean.class);
                if (responseListener != null) {
                    responseListener.onSuccess(mItems);
                }
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                if (responseListener != null) {
                    responseListener.onFailed(reason, requestName);
                }
            }
        });
    }

    private JSONObject getJson(String userId, String pn) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("pn", pn);
        json.put("userId", userId);
        return json;
    }

    /**
     * 获取聊天列表json数据
     */
    private JSONObject getListJson(String userId, long lastmsgTime, String pn) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("pn", pn);
        json.put("userId", userId);
        // desc is always 1 in this body.
        json.put("desc", 1);

        String keyTime = "before";
        // A lastmsgTime of 0 sends the key after with value 0; any other value, such as 1500,
        // sends the key before with 1500.
        if (lastmsgTime == 0L) {
            keyTime = "after";
        }
        // The time is sent as a string, so 1500 goes out as the text "1500", not as a number.
        json.put(keyTime, String.valueOf(lastmsgTime));
        return json;
    }
}
