/*
 * Posts a user id and group id to the group notice list endpoint and passes the parsed result to
 * the caller's listener. getJson builds the request body on top of the base object from
 * JsonUtils.getJson(mContext). The success callback parses the response data field into one
 * GroupNotificationBean. Failures forward the message and tag unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.GroupNotificationBean;
import com.valteren.newchat.model.IGroupNotificationModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class GroupNotificationModelImpl extends BaseHttpRequest implements IGroupNotificationModel {

    public GroupNotificationModelImpl(Context context){
        super( context );
    }

    @Override
    public void getNoticeList(String userId, String groupId, OnResponseListener responseListener) {
        post( "https://api.chat.example/nativeapi/group_notice_list", getJson( userId,groupId ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data field is parsed as a single object, not an array, so the listener
                // receives one GroupNotificationBean.
                GroupNotificationBean bean = JsonUtils.getBaseBean( json.get_data().toString(), GroupNotificationBean.class );
                responseListener.onSuccess( bean );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed( msg,tag );
            }
        } );
    }

    /**
     * Starts from the object JsonUtils.getJson builds from the context, then adds the two ids
     * under the keys userId and groupId.
     */
    private JSONObject getJson(String userId,String groupId){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        json.put( "groupId",groupId );
        return json;
    }
}
