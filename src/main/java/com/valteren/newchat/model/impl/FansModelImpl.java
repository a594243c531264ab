/*
 * Requests one page of a user's fans list from the chat service and returns it to an
 * OnResponseListener as a list of FansBean. getFans builds the body with the private getJson and
 * posts it. The IHttpCall success callback parses the response data array, and failures are
 * forwarded unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.model.IFansModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class FansModelImpl extends BaseHttpRequest implements IFansModel {

    public FansModelImpl(Context context) {
        super(context);
    }

    /**
     * 粉丝
     *
     * @param userId    用户主键
     * @param friendId  好友主键
     * @param groupId   群主键
     * @param pageNo    第几页
     * @param type      类型
     */
    @Override
    public void getFans(String userId, String friendId, String groupId, int pageNo, String type, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/user_fans_list", getJson(userId, friendId, groupId, pageNo, type), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // The data field of the parsed BaseBean is serialized back to text and parsed as
                // an array of FansBean, so the listener gets a List rather than the bean.
                List<FansBean> mItems = JsonUtils.getArrayBean(baseBean.get_data().toString(), FansBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                listener.onFailed(error, extra);
            }
        });
    }

    /**
     * Parameter names differ from the keys: the first argument is written as userId and the second
     * as friendId. Callers must pass them in that order, as getFans does.
     */
    private JSONObject getJson(String myId, String userId, String groupId, int pageNo, String type) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", myId);
        requestBody.put("friendId", userId);
        requestBody.put("groupId", groupId);
        requestBody.put("pageNo", pageNo);
        requestBody.put("type", type);
        return requestBody;
    }
}
