/*
 * Searches users by keyword one page at a time. The user id, key and page number are POSTed, and
 * the data part of the reply is parsed into a list of UserBean before it reaches the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.UserBean;
import com.valteren.newchat.model.IUserModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 用户相关的
 */

public class UserModelImpl extends BaseHttpRequest implements IUserModel {

    public UserModelImpl(Context context) {
        super(context);
    }

    @Override
    public void searchUser(String userId, String key, int page, final OnResponseListener listener) {
        post("http://api.service.example/nativeapi/user_search", getJson(userId, key, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data part is serialized back to a string so that JsonUtils.getArrayBean can
                // map each array element to a UserBean.
                List<UserBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), UserBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                listener.onFailed(error,tag);
            }
        });
    }

    private JSONObject getJson(String userId, String key, int page){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        json.put("key",key);
        // page is put as a number, not a string, so the body holds for example page: 2 rather than
        // page: "2".
        json.put("page",page);
        return json;
    }
}
