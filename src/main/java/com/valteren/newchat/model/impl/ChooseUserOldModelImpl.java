/*
 * Friend lookup and group creation over the network. getMyFriend posts the user and group ids and
 * passes the parsed ChooseUserBean list to the listener. Creating a group takes two steps: callers
 * build the body with getCreateGroupJson, then hand that object to createGroup. The new group's id
 * comes back inside the response BaseBean.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ChooseUserBean;
import com.valteren.newchat.model.IChooseUserOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class ChooseUserOldModelImpl extends BaseHttpRequest implements IChooseUserOldModel {

    public ChooseUserOldModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getMyFriend(String userId, String groupId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/myfriends", getJson(userId, groupId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<ChooseUserBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), ChooseUserBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void createGroup(JSONObject json, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/group_create", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Here json is the response BaseBean, which hides the request parameter of the
                // same name. The new groupId read from its data is written into its msg field, so
                // the listener reads the id through getMsg rather than from the data.
                String groupId = JsonUtils.getString(json.get_data().toString(), "groupId");
                json.setMsg(groupId);
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }


    private JSONObject getJson(String userId, String groupId) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        // The group id is sent under the key group_id.
        json.put("group_id", groupId);
        return json;
    }

    /**
     * 将创建群json包起来
     */
    @Override
    public JSONObject getCreateGroupJson(String userId, String groupName, String groupType, List<String> userIds) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("group_type", groupType);
        json.put("name", groupName);
        // The member ids go out as a JSON array under users. The finished object is meant to be
        // passed to createGroup.
        json.put("users", JsonUtils.getJsonArray(userIds));
        return json;
    }

}
