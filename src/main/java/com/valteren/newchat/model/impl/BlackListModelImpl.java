/*
 * Reads the user's blacklist and removes one user from it, each by posting JSON and reporting
 * through the listener. getBlackList parses the data part into a list of BlackListBean.
 * removeBlack passes the raw response back unparsed.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.BlackListBean;
import com.valteren.newchat.model.IBlackListModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 黑名单的相关请求
 */

public class BlackListModelImpl extends BaseHttpRequest implements IBlackListModel {

    public BlackListModelImpl(Context context) {
        super(context);
    }

    /**
     * 获得黑名单
     *
     * @param userId           用户id
     * @param responseListener 回调接口
     */
    @Override
    public void getBlackList(String userId, final OnResponseListener responseListener) {
        // The body comes from the one-argument getJson taking the user id; the private
        // two-argument version below is used only for removal.
        post("http://api.school.example/nativeapi/user_get_blacklist", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The parsed list may be null or empty and is passed on as is, with no caching.
                List<BlackListBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), BlackListBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 黑名单用户移出黑名单
     *
     * @param userId           用户id
     * @param friendId         移除id
     * @param responseListener 回调接口
     */
    @Override
    public void removeBlack(String userId, String friendId, final OnResponseListener responseListener) {
        // The body names both the owner and the user to remove, and success returns the raw
        // BaseBean.
        post("http://api.school.example/nativeapi/user_unset_blacklist", getJson(userId, friendId), new IHttpCall() {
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

    private JSONObject getJson(String userId, String friendId) {
        // The base body is from JsonUtils.getJson, with userId and friendId added.
        JSONObject jsonObject = JsonUtils.getJson(mContext);
        jsonObject.put("userId", userId);
        jsonObject.put("friendId", friendId);
        return jsonObject;
    }
}
