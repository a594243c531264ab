/*
 * Lists a group's members page by page and removes members from a group. getGroupMemberList posts
 * user, group and page via getJson and parses the data array into GroupUserBean items.
 * deleteGroupMember posts the member ids as a JSON array via getDelJson and forwards the parsed
 * BaseBean. Failures are forwarded as error and extra, unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.model.IGroupMemberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class GroupMemberModelImpl extends BaseHttpRequest implements IGroupMemberModel {

    public GroupMemberModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getGroupMemberList(String userId, String groupId, String pageNo, final OnResponseListener responseListener) {
        post("https://api.chat-service.example/nativeapi/group_users_list", getJson(userId, groupId, pageNo), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // The data field is re-serialized and parsed as a list, so the listener receives a
                // List of GroupUserBean.
                List<GroupUserBean> memberList = JsonUtils.getArrayBean(baseBean.get_data().toString(), GroupUserBean.class);
                responseListener.onSuccess(memberList);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                responseListener.onFailed(error, extra);
            }
        });
    }

    @Override
    public void deleteGroupMember(String userId, String groupId, List<String> members, final OnResponseListener listener) {
        post("https://api.chat-service.example/nativeapi/group_kickuser", getDelJson(userId, groupId, members), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // Here the listener may be null, and the result is then dropped silently.
                // getGroupMemberList, by contrast, calls its listener without checking.
                if (listener != null) {

                    listener.onSuccess(baseBean);
                }
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {

                if (listener != null) {
                    listener.onFailed(error, extra);
                }
            }
        });
    }

    private JSONObject getJson(String userId, String groupId, String pageNo) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        // pageNo arrives as a String and is stored as text, whereas the fans list request sends
        // its page as an int.
        requestBody.put("pageNo", pageNo);
        return requestBody;
    }

    private JSONObject getDelJson(String userId, String groupId, List<String> members) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        // members becomes a JSON array under the users key, the same shape getAddGroupJson uses
        // when adding members.
        requestBody.put("users", JsonUtils.getJsonArray(members));
        return requestBody;
    }
}
