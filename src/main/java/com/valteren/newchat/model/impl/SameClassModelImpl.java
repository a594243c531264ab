/*
 * Fetches one page of a student list filtered by group, type, school code and class name, and
 * returns it as a list of SameClassBean. getClassMate builds the request body with getJson and
 * posts it. The success callback converts the response's data array into the list. Failures
 * forward the reason and request name unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.model.IChooseSameClassModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class SameClassModelImpl extends BaseHttpRequest implements IChooseSameClassModel {
    public SameClassModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getClassMate(String userId, String groupId, int pageIndex, String type, String schoolCode, String className, final OnResponseListener listener) {
        post("https://api.campus-chat.example/nativeapi/user_student_list", getJson(userId, groupId, pageIndex, type, schoolCode, className), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // The data section is parsed as an array, and the resulting list goes to the
                // listener without a null check, so a listener must be supplied.
                List<SameClassBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(),SameClassBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    private JSONObject getJson(String userId, String groupId, int pageIndex, String type, String schoolCode, String className) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("groupId", groupId);
        // pageIndex is sent as a JSON number; the other five fields go in as strings under their
        // own names.
        json.put("pageIndex", pageIndex);
        json.put("type", type);
        json.put("schoolCode", schoolCode);
        json.put("className", className);
        return json;
    }
}
