/*
 * Asks the server whether a newer app version exists. checkApp posts the current version with the
 * fixed appType "Android" through doPost, which hands back the raw response string. The callback
 * parses that string into a BaseBean itself. When the code is 200 and the data is non-empty, the
 * data is parsed into an AppNewVersionBean.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.AppNewVersionBean;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IHomeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class HomeModelImpl extends BaseHttpRequest implements IHomeModel{

    private final String platform = "Android";
    public HomeModelImpl(Context context){
        super(context);
    }

    @Override
    public void checkApp(String version, final OnResponseListener listener) {
        doPost( Constants.APP_APP_VERSIONS, getVersionJson( version ), new IHttpNewCall() {
            @Override
            public void onSuccess(String json, String tag) {
                BaseBean baseBean = JsonUtils.getBaseBean( json, BaseBean.class );
                // Any code other than 200 is reported as a failure carrying the server's message.
                if (baseBean.getCode()!=200){
                    listener.onFailed( baseBean.getMsg(),tag );
                }else if(!TextUtils.isEmpty( baseBean.getData().toString() )){
                    AppNewVersionBean bean = JsonUtils.getBaseBean( baseBean.getData().toString(), AppNewVersionBean.class );
                    listener.onSuccess( bean );
                }
            }

            // Network-level failures do not reach the listener, because this body is empty.
            @Override
            public void onFailure(String json, String msg, String tag) {

            }
        } );
    }

    private JSONObject getVersionJson(String version){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "version",version );
        // platform is the constant "Android", so every check identifies the same app type.
        json.put( "appType",platform );
        return json;
    }
}
