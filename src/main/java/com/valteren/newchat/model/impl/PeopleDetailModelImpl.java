/*
 * Loads a user's detail from the server and sets their background wall image. getFriendDetail also
 * stores the user part of the response through savePeopleBean before it notifies the listener, so
 * the local copy is written first. setBackgroundWall only parses the returned image record and
 * passes it on.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.PeopleDetailBean;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.dbhelper.PeopleInfoHelper;
import com.valteren.newchat.model.IPeopleDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * @Description: 用户详情
 * @Package: com.valteren.newchat.model.impl
 */

public class PeopleDetailModelImpl extends BaseHttpRequest implements IPeopleDetailModel {

    public PeopleDetailModelImpl(Context context) {
        super(context);
    }

    /**
     * The detail is parsed as a PeopleDetailBean, and only its getUser part is saved; the listener
     * gets the whole bean.
     */
    @Override
    public void getFriendDetail(String userId, String friendId, boolean no_fc, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/user_detail", getJson(userId, friendId, no_fc), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                PeopleDetailBean bean = JsonUtils.getBaseBean(json.get_data().toString(), PeopleDetailBean.class);
                savePeopleBean(bean.getUser());
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * The listener gets the ImageContentBean parsed from the response, which may differ from the
     * bean that was sent.
     */
    @Override
    public void setBackgroundWall(String userId, ImageContentBean bean, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/user_set_background_wall", getJson(userId, bean), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                ImageContentBean bean = JsonUtils.getBaseBean(json.get_data().toString(), ImageContentBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 将好友信息保存本地
     *
     * @param bean
     */
    private void savePeopleBean(PeopleInfoBean bean) {
        // Runs on the thread that delivers the IHttpCall callback, and looks up the helper on each
        // call.
        PeopleInfoHelper.getInstance(mContext).save(bean);
    }

    private JSONObject getJson(String userId, String friendId, boolean no_fc) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("friendId", friendId);
        // no_fc is sent as a JSON boolean, unchanged.
        json.put("no_fc", no_fc);
        return json;
    }

    private JSONObject getJson(String userId, ImageContentBean bean) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        // The image bean is put in as an object, not as a JSON string as MineModelImpl does for
        // face.
        json.put("background_wall", bean);
        return json;
    }

}
