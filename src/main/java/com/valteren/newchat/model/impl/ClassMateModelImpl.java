/*
 * Fetches the user's classmates from the server and passes them to the listener as parsed
 * ClassMateBean items. On failure the message and tag are passed on unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.model.IClassMateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class ClassMateModelImpl extends BaseHttpRequest implements IClassMateModel {

    public ClassMateModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getClassMateList(String userId, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/user_get_classmates", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data array is parsed straight into ClassMateBean items, and nothing is kept
                // locally.
                List<ClassMateBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), ClassMateBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }
}
