/*
 * Wraps three friend-circle calls: loading one post's detail, and liking or unliking a reply.
 * getFriendCircleDetail posts the user id and info id and parses the data field into a
 * HomePageBean. zan and disZan send the user id and reply id to their own endpoints and pass the
 * raw BaseBean on. Failures forward the message and tag, and both body builders start from the
 * same base object and differ only in the id key.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.model.IHomePageDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class HomePageDetailModelImpl extends BaseHttpRequest implements IHomePageDetailModel{

    public HomePageDetailModelImpl(Context context) {
        super( context );
    }

    @Override
    public void getFriendCircleDetail(String userId, String info_id, final OnResponseListener listener) {
        post( "https://api.chat.example/nativeapi/fc_msg",getJson( userId,info_id ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data field is parsed as one object, so the listener receives a single post
                // rather than a list.
                HomePageBean mItems = JsonUtils.getBaseBean(json.get_data().toString(),HomePageBean.class);
                listener.onSuccess( mItems );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed( msg,tag );
            }
        } );
    }

    @Override
    public void zan(String userId, String replyId, final OnResponseListener listener) {
        post( "https://api.chat.example/nativeapi/fc_reply_like",jsonReplyJson( userId,replyId ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // No parsing is done; the caller reads the result from the BaseBean itself.
                listener.onSuccess( json );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed( msg,tag );
            }
        } );
    }

    @Override
    public void disZan(String userId, String replyId,final OnResponseListener listener) {
        // Uses the same body as zan; only the endpoint path differs, so the URL alone decides
        // whether the reply is liked or unliked.
        post( "https://api.chat.example/nativeapi/fc_reply_dislike",jsonReplyJson( userId,replyId ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess( json );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed( msg,tag );
            }
        } );
    }

    /**
     * Puts the post id under info_id, which the detail endpoint receives.
     */
    private JSONObject getJson(String userId,String info_id){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        json.put( "info_id",info_id );
        return json;
    }

    /**
     * Puts the id under reply_id; getJson above uses info_id, so using the wrong builder sends the
     * id under the wrong key.
     */
    private JSONObject jsonReplyJson(String userId,String reply_id){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        json.put( "reply_id",reply_id );
        return json;
    }
}
