/*
 * Posts a group announcement written by a user to the chat service and relays the outcome to an
 * OnResponseListener. save builds the body with getJson and uses an IHttpCall. On success the
 * listener gets the parsed BaseBean; on failure it gets the error and extra strings unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IGroupAfficheModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class GroupAfficheModelImpl extends BaseHttpRequest implements IGroupAfficheModel {

    public GroupAfficheModelImpl(Context context) {
        super(context);
    }

    @Override
    public void save(String userId, String groupId, String content, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/group_announcement", getJson(userId, groupId, content), new IHttpCall() {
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

    /**
     * The group_id parameter is written under the camel-case groupId key that the other group
     * requests also use.
     */
    private JSONObject getJson(String userId, String group_id, String content) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", group_id);
        requestBody.put("content", content);
        return requestBody;
    }
}
