/*
 * Requests the like list for one item and returns it parsed as a PraiseBean. getPraiseList posts a
 * body built by getJson and converts the response's data section in the success callback. Failures
 * pass the reason and request name straight through to the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.PraiseBean;
import com.valteren.newchat.model.IPraiseModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

public class PraiseModelImpl extends BaseHttpRequest implements IPraiseModel {
    public PraiseModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getPraiseList(String userId, String info_id, boolean face, final OnResponseListener listener) {
        post("https://api.campus-chat.example/nativeapi/fc_like_list", getJson(userId, info_id, face), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // The parsed bean goes to the listener without a null check on either, so a
                // listener must be supplied.
                PraiseBean bean = JsonUtils.getBaseBean(json.get_data().toString(), PraiseBean.class);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    private JSONObject getJson(String userId, String info_id, boolean face) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("info_id", info_id);
        // face is sent as a JSON boolean next to the user id and info_id.
        json.put("face", face);
        return json;
    }
}
