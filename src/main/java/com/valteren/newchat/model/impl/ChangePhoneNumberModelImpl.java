/*
 * Changes the account's phone number with a PUT request. The URL carries the phone number now
 * stored for the user, and the body carries the new number and a validation code. IHttpNewCall
 * delivers the raw response text, so this class parses it itself and decides success from the code
 * field.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChangePhoneNumberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class ChangePhoneNumberModelImpl extends BaseHttpRequest implements IChangePhoneNumberModel {
    public ChangePhoneNumberModelImpl(Context context) {
        super(context);
    }

    @Override
    public void changePhoneNumber(String phone, String validateCode, final OnResponseListener listener) {
        // The stored phone_number from the user info fills the %s path segment, so the request
        // targets the account under its current number.
        String url = String.format("http://api.school.example/usercenterapi/api/v1/accounts/%s/Phone",Constants.getUserInfo("phone_number",mContext));
        doPut(url, getJson(phone,validateCode), new IHttpNewCall() {
            @Override
            public void onSuccess(String json, String tag) {
                BaseBean baseBean = JsonUtils.getBaseBean(json,BaseBean.class);
                // A response that arrives is not enough; only a code of 200 counts as success, and
                // any other code sends the server's msg to onFailed.
                if(baseBean.getCode() == 200){
                    // The raw response string, not the parsed bean, is what the listener receives.
                    listener.onSuccess(json);
                }else {
                    listener.onFailed(baseBean.getMsg(),tag);
                }
            }

            @Override
            public void onFailure(String json, String msg, String tag) {
                listener.onFailed(msg,tag);
            }
        });
    }

    private JSONObject getJson(String phone, String validateCode) {
        // The base body is from JsonUtils.getJson, with newPhone and validateCode added.
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("newPhone",phone);
        json.put("validateCode",validateCode);
        return json;
    }

}
