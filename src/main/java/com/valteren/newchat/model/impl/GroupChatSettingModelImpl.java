/*
 * Handles group settings requests to the chat service: loading group details, adding members,
 * leaving, turning a discussion into a group, and sending a saved-status flag for a group. Every
 * method posts a JSON body and reports through an OnResponseListener. Bodies come from the two
 * getJson overloads (user and group, optionally with a status flag) or from getAddGroupJson for
 * member lists. Only the detail lookup parses its data into a bean and maps a particular failure
 * code to a localized message. The others pass the parsed BaseBean or the failure strings straight
 * through.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.GroupDetailBean;
import com.valteren.newchat.model.IGroupChatSettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class GroupChatSettingModelImpl extends BaseHttpRequest implements IGroupChatSettingModel {

    public GroupChatSettingModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getGroupList(String userId, String groupId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/group_detail", getJson(userId, groupId), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // The data field is re-serialized and parsed as a single GroupDetailBean, so the
                // listener receives that object rather than the BaseBean.
                GroupDetailBean detailsBean = JsonUtils.getBaseBean(baseBean.get_data().toString(), GroupDetailBean.class);
                responseListener.onSuccess(detailsBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                // A failure may arrive without a parsed bean, hence the null check before reading
                // its code. Code 1 is replaced by the text_groups_not_exist string resource. Any
                // other code, or no bean at all, keeps the error from the request layer. Example:
                // a response with code 1 reaches the listener as that resource text plus extra.
                if (baseBean!= null && baseBean.get_code() == 1) {
                    responseListener.onFailed(mContext.getResources().getString(R.string.text_groups_not_exist), extra);
                } else {
                    responseListener.onFailed(error, extra);
                }
            }
        });
    }

    @Override
    public void addGroupMember(String userId, String groupId, String groupType, List<String> userIdArr, final OnResponseListener responseListener) {
        // Uses getAddGroupJson, so the member ids are sent as a JSON array and the group type is
        // sent only when one is given.
        post("http://api.chat-service.example/nativeapi/group_adduser", getAddGroupJson(userId, groupId, groupType, userIdArr), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                responseListener.onSuccess(baseBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                responseListener.onFailed(error, extra);
            }
        });
    }

    @Override
    public void quitGroup(String userId, String groupId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/group_userquit", getJson(userId, groupId), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                responseListener.onSuccess(baseBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                responseListener.onFailed(error, extra);
            }
        });
    }

    @Override
    public void discussToGroup(String userId, String groupId, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/group_discussion_to_group", getJson(userId, groupId), new IHttpCall() {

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

    @Override
    public void saveGroup(String userId, String groupId, boolean status, final OnResponseListener listener) {
        // The boolean status selects the three-argument getJson overload and is sent as a JSON
        // boolean.
        post("http://api.chat-service.example/nativeapi/group_collection", getJson(userId, groupId, status), new IHttpCall() {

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

    private JSONObject getJson(String id, String groupId) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", id);
        requestBody.put("groupId", groupId);
        return requestBody;
    }

    private JSONObject getJson(String userId, String groupId, boolean status) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        requestBody.put("status", status);
        return requestBody;
    }


    private JSONObject getAddGroupJson(String id, String groupId, String groupType, List<String> userIdArr) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", id);
        requestBody.put("groupId", groupId);

        // TextUtils.isEmpty is true for both null and empty text. In those cases the group_type
        // key is left out of the body entirely rather than sent blank. This key is snake-case,
        // unlike userId and groupId.
        if (!TextUtils.isEmpty(groupType)) {
            requestBody.put("group_type", groupType);
        }
        requestBody.put("users", JsonUtils.getJsonArray(userIdArr));
        return requestBody;
    }
}
