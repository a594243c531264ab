/*
 * Searches entries by keyword for a user. searchService posts userId and key, then parses the
 * response's data array into ServiceNumberBean items and hands the list to the listener. On
 * failure it forwards the reason and request name instead.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ServiceNumberBean;
import com.valteren.newchat.model.ISearchServiceModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class SearchServiceModelImpl extends BaseHttpRequest implements ISearchServiceModel {

    public SearchServiceModelImpl(Context context) {
        super(context);
    }

    @Override
    public void searchService(String userId, String key, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/pn_find", getJson(userId, key), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // Although named bean, this is a list of ServiceNumberBean, and it goes to the
                // listener without a null check.
                List<ServiceNumberBean> bean =
                        JsonUtils.getArrayBean(json.get_data().toString(), ServiceNumberBean.class);
                responseListener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Unlike the body in SearchModelImpl, no page field is sent, so this search has no paging
     * parameter.
     */
    private JSONObject getJson(String userId, String key) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("key", key);
        return json;
    }
}
