/*
 * Sends team creation and description-template requests to the chat service through the HTTP
 * helpers it inherits from BaseHttpRequest. createTeam builds a JSON body from its arguments and
 * posts it. getDescribeTemplates issues a GET with the caller's params map unchanged. Both methods
 * wrap the caller's OnResponseListener in an IHttpCall that passes the whole BaseBean on success
 * but only msg and tag on failure.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.ICreateTeamModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.Map;

/**
 * 创建组队，以及组队描述模板
 */
public class CreateTeamModelImpl extends BaseHttpRequest implements ICreateTeamModel {

    public CreateTeamModelImpl(Context context) {
        super(context);
    }

    @Override
    public void createTeam(String teamLeaderId, String describe, String picture, String pictureMin, int memberLimit, int status,
                           long entryDeadline, boolean isTimeNo, String object, String check, long createOn, int joinCount,
                           final OnResponseListener listener) {
        // Starts from the object that JsonUtils builds from the context and adds the team fields
        // under capitalised keys. A key already present in that base object would be replaced,
        // because JSONObject.put overwrites.
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("TeamLeaderId", teamLeaderId);
        json.put("Describe", describe);
        json.put("Picture", picture);
        json.put("PictureMin", pictureMin);
        json.put("MemberLimit", memberLimit);
        json.put("Status", status);
        // Both long values, this one and CreateOn, go into the body as JSON numbers without any
        // conversion.
        json.put("EntryDeadline", entryDeadline);
        json.put("IsTimeNo", isTimeNo);
        json.put("Object", object);
        json.put("Check", check);
        json.put("CreateOn", createOn);
        json.put("JoinCount", joinCount);
        post("https://api.chat-service.example/nativeapi/team_create", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The response BaseBean is forwarded untouched; reading the result out of it is
                // the caller's job.
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // The failed response body is dropped here, so listeners see only msg and tag.
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * The templates come back as a JSON array under "data", each item carrying "describeTemplates".
     */
    @Override
    public void getDescribeTemplates(Map<String, Object> params, final OnResponseListener<BaseBean> listener) {
        get("https://api.chat-service.example/nativeapi/team_describe_templates", params, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The whole response is handed on, and the caller pulls the template array out of
                // it.
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // As in createTeam, only the message and tag reach the listener on failure.
                listener.onFailed(msg, tag);
            }
        });
    }
}
