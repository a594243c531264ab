/*
 * Adds, removes and pages through a user's saved collection items over the network. Each method
 * posts a body built by one of the private helpers and passes the response straight to the
 * listener, with nothing stored locally. Every failure forwards the server message and tag.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.MyCollectBean;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * @Description: 我的收藏
 * @Package: com.valteren.newchat.model.impl
 */

public class MyCollectionModelImpl extends BaseHttpRequest implements IMyCollectionModel {

    public MyCollectionModelImpl(Context context) {
        super(context);
    }

    /**
     * On success the listener receives the response data as a string, not a parsed bean.
     */
    @Override
    public void addCollect(String userId, String info_id, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/fc_collect", getJsonAddCollection(userId, info_id), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess(json.get_data().toString());
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * An item is removed by collect_id, not by the info_id used to add it, and the listener gets
     * the whole BaseBean.
     */
    @Override
    public void disCollect(String userId, String collect_id, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/fc_discollect", getJson(userId, collect_id), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * Paging sends createOn and page together, and the data is parsed as a list of MyCollectBean.
     */
    @Override
    public void getCollectList(String userId, long createOn, int page, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/fc_collect_list", getJson(userId, createOn, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<MyCollectBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), MyCollectBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    private JSONObject getJsonAddCollection(String userId, String info_id) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("info_id", info_id);
        return json;
    }

    /**
     * The overloads differ only by parameter types: this one builds the removal body, and the
     * three-argument one builds the list body.
     */
    private JSONObject getJson(String userId, String collect_id) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("collect_id", collect_id);
        return json;
    }

    private JSONObject getJson(String userId, long createOn, int page) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("createOn", createOn);
        json.put("page", page);
        return json;
    }
}
