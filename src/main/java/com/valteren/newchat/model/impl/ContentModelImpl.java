/*
 * Searches content on the server by keyword, one page per call. getJson builds the body from the
 * user id, key and page. The response's data array is parsed into MyCollectBean items for the
 * listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.MyCollectBean;
import com.valteren.newchat.model.IContentModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class ContentModelImpl extends BaseHttpRequest implements IContentModel {

    public ContentModelImpl(Context context) {
        super(context);
    }

    @Override
    public void searchContent(String userId, String key, int page, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/fc_search", getJson(userId, key, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Nothing is cached: each page is a separate request, and the listener gets only
                // that page's items.
                List<MyCollectBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), MyCollectBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    private JSONObject getJson(String userId, String key, int page) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("key", key);
        // The page number is sent exactly as the caller gives it.
        json.put("page", page);
        return json;
    }
}
