/*
 * Creates a new collected item in a group by posting the user, the group, a memo and a list of
 * content entries to the chat service. addGroupCollection builds the body with getJson. It
 * forwards the parsed BaseBean on success, or the error and extra strings on failure.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IGroupCollectionCreateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class GroupCollectionCreateModelImpl extends BaseHttpRequest implements IGroupCollectionCreateModel {

    public GroupCollectionCreateModelImpl(Context context) {
        super(context);
    }

    @Override
    public void addGroupCollection(String userId, String groupId, String memo, List<Object> compositorArr, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/group_add_collect", getJson(userId, groupId, memo, compositorArr), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                listener.onSuccess(baseBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                listener.onFailed(error, extra);
            }
        });
    }

    private JSONObject getJson(String userId, String groupId, String memo, List<Object> compositorArr) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        requestBody.put("memo", memo);
        // compositorArr is converted with JsonUtils.getJsonArray and stored under the content key,
        // so its elements become a JSON array in the body.
        requestBody.put("content", JsonUtils.getJsonArray(compositorArr));
        return requestBody;
    }
}
