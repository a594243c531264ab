/*
 * Follows or unfollows a service entry identified by pn, and screens or unscreens its messages.
 * Each action picks an endpoint from a flag, posts userId and pn, and reports the outcome through
 * the listener. Following also stores the server's welcome text as a local service message through
 * the shared MessageHelper. Unfollowing deletes local messages for that pn, so the local message
 * store follows the new subscription state.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IServiceNumberDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

/**
 * 校务应用详情
 */
public class ServiceNumberDetailModelImpl extends BaseHttpRequest implements IServiceNumberDetailModel {
    /**
     * Shared by saveMessage and the unfollow path; both write to the same local message store.
     */
    private MessageHelper messageHelper = MessageHelper.getInstance(mContext);

    public ServiceNumberDetailModelImpl(Context context) {
        super(context);
    }

    /**
     * The bean's current attention flag picks the action: true posts pn_cancel, false posts
     * pn_follow. The flag is read again in the callback, and this method does not change it.
     */
    @Override
    public void subscribeCancelService(final SchoolServiceBean bean, String userId, String pn, final OnResponseListener listener) {
        String url;
        if (bean.isAttention()) { //取消订阅
            url = "https://api.campus-chat.example/nativeapi/pn_cancel";
        } else {
            url = "https://api.campus-chat.example/nativeapi/pn_follow";
        }
        post(url, getJson(userId, pn), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                if (bean.isAttention()) {
                    // Local messages keyed by the bean's pn are removed, and the listener receives
                    // the response's data section as a string.
                    messageHelper.deleteItem(bean.getPn());
                    listener.onSuccess(json.get_data().toString());
                } else {
                    // The welcome field is read from the data section, saved as a local message,
                    // then given to the listener, so the same string is used for both.
                    String welcomeMsg = JsonUtils.getString(json.get_data().toString(), "welcome");
                    saveMessage(bean, welcomeMsg);
                    listener.onSuccess(welcomeMsg);
                }
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * true posts pn_unscreen and false posts pn_screen. The raw BaseBean is returned and no local
     * data changes.
     */
    @Override
    public void setForbiddenServiceMsg(boolean isForbidden, String userId, String pn, final OnResponseListener listener) {
        String url;
        if (isForbidden) {
            url = "https://api.campus-chat.example/nativeapi/pn_unscreen";
        } else {
            url = "https://api.campus-chat.example/nativeapi/pn_screen";
        }
        post(url, getJson(userId, pn), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    private JSONObject getJson(String userId, String pn) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("pn", pn);
        json.put("userId", userId);
        return json;
    }

    /**
     * 保存消息信息到本地
     */
    private void saveMessage(SchoolServiceBean serviceBean, String content) {
        // The message content is plain text of type txt holding the welcome string.
        ContentBean contentBean = new ContentBean();
        contentBean.setType("txt");
        contentBean.setTxt(content);

        ImageContentBean faceBean = new ImageContentBean();
        // The service's photo is stored as the local value of the message's image.
        faceBean.setLocal(serviceBean.getPhoto());

        MessageBean bean = new MessageBean();
        bean.setRecvId(serviceBean.getPn());
        // recvType a and msgType service are fixed values, with the recipient set to the service's
        // pn.
        bean.setRecvType("a");
        bean.setMsgType("service");
        // The send time is the device clock in milliseconds at the moment of saving, not a time
        // from the server.
        bean.setSendTime(System.currentTimeMillis());
        bean.setContentType(contentBean.getType());
        bean.setContent(contentBean);
        bean.setRecvNameEn(serviceBean.getName());
        bean.setUrl(faceBean);
        messageHelper.save(bean);
    }
}
