/*
 * Looks up a place name for a longitude and latitude with a synchronous GET, so getLocalName
 * blocks its caller until the response arrives. The name is passed to the optional listener and
 * also returned.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IWebViewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据经纬度获取地名
 */
public class WebViewModelImpl extends BaseHttpRequest implements IWebViewModel {

    public WebViewModelImpl(Context context) {
        super(context);
    }

    @Override
    public String getLocalName(String longitude, String latitude, OnResponseListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        String body = doGetSync("http://api.school.example/nativeapi/app_local_name", params, null);
        String name = "";
        // An empty or non-JSON body, a code other than 200, or null data all yield "". The
        // listener still gets onSuccess, never onFailed.
        if (!TextUtils.isEmpty(body) && JsonUtils.isJSONValid(body)) {
            BaseBean bean = JsonUtils.getBaseBean(body, BaseBean.class);
            if (bean.getCode() == 200 && bean.getData() != null) {
                name = bean.getData().toString();
            }
        }
        if (listener != null) {
            listener.onSuccess(name);
        }
        return name;
    }
}
