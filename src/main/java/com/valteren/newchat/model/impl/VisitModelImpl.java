/*
 * Fetches one page of recent visitors for a user. The user id, friend id and page number are
 * POSTed, and the reply's data array is mapped to FansBean objects and handed to the listener.
 * Failures pass on only the error text and the tag.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.model.IVisitModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 最近访问
 */

public class VisitModelImpl extends BaseHttpRequest implements IVisitModel {

    public VisitModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getVisitor(String userId, String friendId, int pageNo, final OnResponseListener listener) {
        post("http://api.service.example/nativeapi/fc_visit_list", getJson(userId, friendId,pageNo), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Visitors reuse the FansBean shape; the data is reparsed from its string form
                // into that list.
                List<FansBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), FansBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String error, String tag) {
                listener.onFailed(error,tag);
            }
        });
    }

    private JSONObject getJson(String userId, String friendId, int pageNo){
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId",userId);
        json.put("friendId",friendId);
        // The paging key here is pageNo, unlike the page key used by the user search.
        json.put("pageNo",pageNo);
        return json;
    }

}
