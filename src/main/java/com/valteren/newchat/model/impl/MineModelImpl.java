/*
 * Sends a new profile picture for a user and returns the picture record that the server sends
 * back.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.model.IMineModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * @Description: 我相关
 * @Package: com.valteren.newchat.model.impl
 */

public class MineModelImpl extends BaseHttpRequest implements IMineModel {

    public MineModelImpl(Context context) {
        super(context);
    }

    /**
     * The response data is parsed as an ImageContentBean and passed to the listener as is;
     * failures forward the server message and tag.
     */
    @Override
    public void updateHeadIcon(String userId, ImageContentBean face, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/user_set_face", getJson(userId, face), new IHttpCall() {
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

    private JSONObject getJson(String userId, ImageContentBean face) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        // The face bean goes in as a string serialized by JsonUtils.toJson, not as a nested
        // object.
        json.put("face", JsonUtils.toJson(face));
        return json;
    }
}
