/*
 * Transfers ownership of a group to another member by posting the current user, the group, the new
 * owner and an is_quit flag. transferGroup builds the body with getJson and relays the parsed
 * BaseBean, or the failure strings, to the listener unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IGroupManagerTransferModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class GroupManagerTransferModelImpl extends BaseHttpRequest implements IGroupManagerTransferModel {

    public GroupManagerTransferModelImpl(Context context) {
        super(context);
    }

    @Override
    public void transferGroup(String userId, String groupId, String owner, boolean is_quit, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/group_update_creator", getJson(userId, groupId, owner, is_quit), new IHttpCall() {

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

    private JSONObject getJson(String userId, String groupId, String owner, boolean is_quit) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        requestBody.put("owner", owner);
        // is_quit is passed through as a JSON boolean under the same snake-case key, unlike the
        // camel-case keys above it.
        requestBody.put("is_quit", is_quit);
        return requestBody;
    }

}
