/*
 * Renames a group on the server, then mirrors the new name into the local message store.
 * modifyGroupName posts the user id, group id and new name. On success it parses a
 * ModifyGroupNameBean and starts a background RxJava task that passes the new recvNameEn to
 * MessageHelper.updateAll for that group. It notifies the listener without waiting for that task
 * to finish.
 */
package com.valteren.newchat.model.impl;

import android.content.ContentValues;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ModifyGroupNameBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.ICreateGroupNameModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateGroupNameModelImpl extends BaseHttpRequest implements ICreateGroupNameModel {

    /**
     * Built from mContext during field initialization, which Java runs after the super constructor
     * has set up the request base.
     */
    private MessageHelper messageHelper = MessageHelper.getInstance(mContext);

    public CreateGroupNameModelImpl(Context context) {
        super(context);
    }

    @Override
    public void modifyGroupName(String userId, String groupId, String groupName, final OnResponseListener listener) {
        post("http://api.chat-service.example/nativeapi/group_update", getJson(userId, groupId, groupName), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                final ModifyGroupNameBean bean = JsonUtils.getBaseBean(json.get_data().toString(), ModifyGroupNameBean.class);
                Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        // A null bean skips the local update, yet the listener is still called,
                        // with null.
                        if (bean != null) {
                            ContentValues values = new ContentValues();
                            values.put("recvNameEn", bean.getName());
                            // The local update uses the group id returned by the server, not the
                            // one sent in the request.
                            messageHelper.updateAll(values, bean.getGroupId());
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
                // Runs right after the background task is scheduled, so the listener can run
                // before the local rows hold the new name.
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    private JSONObject getJson(String userId, String groupId, String groupName) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("groupId", groupId);
        // The new name is sent under the key name.
        json.put("name", groupName);
        return json;
    }
}
