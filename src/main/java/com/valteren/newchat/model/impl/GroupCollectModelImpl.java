/*
 * Manages a group's collected items: fetching them, liking one, removing a like, and deleting one.
 * getGroupCollect posts user, group and a createOn number built by getCollectJson, then parses the
 * data array into GroupCollectBean items. The three item actions share getJson with userId and
 * collectId and hand the parsed BaseBean to the listener. Failures from every call are forwarded
 * as error and extra, unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.GroupCollectBean;
import com.valteren.newchat.model.IGroupCollectModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class GroupCollectModelImpl extends BaseHttpRequest implements IGroupCollectModel {

    public GroupCollectModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getGroupCollect(String userId, String groupId, long createOn,  final OnResponseListener responseListener) {
        // The body comes from getCollectJson rather than getJson because this request carries a
        // group id and createOn instead of a collect id.
        post("http://api.chat-service.example/nativeapi/group_get_collect", getCollectJson(userId, groupId, createOn), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // The response data is re-serialized and parsed as an array, so the listener
                // receives a List of GroupCollectBean.
                List<GroupCollectBean> collectBeanList = JsonUtils.getArrayBean(baseBean.get_data().toString(), GroupCollectBean.class);
                responseListener.onSuccess(collectBeanList);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                responseListener.onFailed(error, extra);
            }
        });
    }

    @Override
    public void cancelLikeCollect(String userId, String collectId, final OnResponseListener responseListener) {
        // Like, remove-like and delete differ only in the endpoint; all three send the same userId
        // and collectId body.
        post("http://api.chat-service.example/nativeapi/group_collect_dislike", getJson(userId, collectId), new IHttpCall() {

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
    public void likeCollect(String userId, String collectId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/group_collect_like", getJson(userId, collectId), new IHttpCall() {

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
    public void deleteCollect(String userId, String collectId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/group_del_collect", getJson(userId, collectId), new IHttpCall() {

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

    /**
     * createOn is a long and goes into the body as a JSON number alongside the user and group ids.
     */
    private JSONObject getCollectJson(String userId, String groupId, long createOn) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("groupId", groupId);
        requestBody.put("createOn", createOn);
        return requestBody;
    }

    /**
     * Shared by the three item actions, so changing a key here changes all three requests.
     */
    private JSONObject getJson(String userId, String collectId) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("collectId", collectId);
        return requestBody;
    }
}
