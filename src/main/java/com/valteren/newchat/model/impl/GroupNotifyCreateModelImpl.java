/*
 * Sends a new group notice, with its text and a url, to the notice-set endpoint and reports the
 * outcome to the caller's listener. On success the raw BaseBean is forwarded without parsing, so
 * callers read its fields themselves. Failures forward the message and tag.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IGroupNotifyCreateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class GroupNotifyCreateModelImpl extends BaseHttpRequest implements IGroupNotifyCreateModel{

    public GroupNotifyCreateModelImpl(Context context) {
        super( context );
    }

    @Override
    public void createNotify(String userId, String groupId, String content, String url, OnResponseListener responseListener) {
        post( "https://api.chat.example/nativeapi/group_notice_set", getJson( userId,groupId,content,url ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Nothing is parsed here; the listener gets the whole response bean.
                responseListener.onSuccess( json );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed( msg,tag );
            }
        } );
    }

    private JSONObject getJson(String userId,String groupId,String content,String url){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        json.put( "groupId",groupId );
        // The content parameter goes out under the key "notice", so the request key differs from
        // the parameter name.
        json.put( "notice",content );
        json.put( "url",url );
        return json;
    }
}
