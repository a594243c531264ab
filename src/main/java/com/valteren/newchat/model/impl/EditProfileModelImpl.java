/*
 * Sends profile edits and the account lookup to the chat service and passes each result to an
 * OnResponseListener. The account read and the single-field edits go to per-account endpoints
 * built by formatting the user id into the path. The read uses get and the field edits use doPut,
 * while the combined update goes through post. Each request body comes from one of four private
 * getJson overloads, and each overload starts from the base object JsonUtils builds from the
 * inherited context. Every request forwards its failure to the listener as error and extra,
 * unchanged.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.AccountInfoBean;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IEditProfileModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.okhttp.IHttpNewCall;
import com.valteren.newchat.utils.JsonUtils;

public class EditProfileModelImpl extends BaseHttpRequest implements IEditProfileModel {

    public EditProfileModelImpl(Context context) {
        super(context);
    }

    @Override
    public void setHead(String userId, final OnResponseListener listener) {

    }

    @Override
    public void getAccount(String userId, final OnResponseListener listener) {
        get(String.format("http://api.chat-service.example/usercenterapi/api/v1/Accounts/%s", userId), null, new IHttpCall() {

            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                // The IHttpCall callback receives an already parsed BaseBean. Its data field is
                // turned back into JSON text and parsed again as AccountInfoBean, so a successful
                // response must carry data.
                AccountInfoBean infoBean = JsonUtils.getBaseBean(baseBean.getData().toString(), AccountInfoBean.class);
                listener.onSuccess(infoBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                listener.onFailed(error, extra);
            }
        });
    }

    @Override
    public void setBirthdate(String userId, long birthDate, final OnResponseListener listener) {
        // IHttpNewCall hands back the raw response body, which reaches the listener as a String
        // without parsing. The long overload of getJson is chosen here because birthDate is a
        // long.
        doPut(String.format("http://api.chat-service.example/usercenterapi/api/v1/Accounts/%s/BirthDate", userId),
                getJson(birthDate),
                new IHttpNewCall() {

                    @Override
                    public void onSuccess(String body, String extra) {
                        listener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(String body, String error, String extra) {
                        listener.onFailed(error, extra);
                    }
                });
    }

    @Override
    public void setAddress(String userId, String province, String city, String county, final OnResponseListener listener) {
        // The three String arguments select the province, city and county overload of getJson, and
        // the argument order maps directly onto those keys.
        doPut(String.format("http://api.chat-service.example/usercenterapi/api/v1/Accounts/%s/Address", userId),
                getJson(province, city, county),
                new IHttpNewCall() {

                    @Override
                    public void onSuccess(String body, String extra) {
                        listener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(String body, String error, String extra) {
                        listener.onFailed(error, extra);
                    }
                });
    }

    @Override
    public void setPicture(String userId, String picture, String pictureMin, final OnResponseListener listener) {
        // Both picture values go in one body: the two-String overload writes picture first and
        // pictureMin second.
        doPut(String.format("http://api.chat-service.example/usercenterapi/api/v1/Accounts/%s/Picture", userId),
                getJson(picture, pictureMin),
                new IHttpNewCall() {

                    @Override
                    public void onSuccess(String body, String extra) {
                        listener.onSuccess(body);
                    }

                    @Override
                    public void onFailure(String body, String error, String extra) {
                        listener.onFailed(error, extra);
                    }
                });
    }

    /**
     * @param userId        用户主键
     * @param signature     个性签名
     * @param address       地址
     * @param birthday      生日
     * @param backgrounds   个人中心背景图
     * @param listener      回调
     */
    @Override
    public void updateUser(String userId, String signature,String address,
                           String birthday, JSONArray backgrounds, final OnResponseListener listener) {
        // Unlike the per-field edits, this uses post with an IHttpCall, so the listener receives
        // the whole parsed BaseBean rather than a raw body string.
        post("http://api.chat-service.example/nativeapi/user_update", getJson(userId, signature, address, birthday, backgrounds), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean baseBean, String extra) {
                listener.onSuccess(baseBean);
            }

            @Override
            public void onFailure(BaseBean baseBean, String error, String extra) {
                listener.onFailed(error, extra);
            }
        });
    }

    /**
     * Builds the combined update body. backgrounds is stored as a JSON array value, not as text.
     */
    private JSONObject getJson(String userId, String signature, String address, String birthday,  JSONArray backgrounds) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("userId", userId);
        requestBody.put("signature", signature);
        requestBody.put("address", address);
        requestBody.put("birthday", birthday);
        requestBody.put("backgrounds", backgrounds);
        return requestBody;
    }

    private JSONObject getJson(String province, String city, String country) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("province", province);
        requestBody.put("city", city);
        // The third argument is stored under the county key, which is what setAddress passes as
        // county.
        requestBody.put("county", country);
        return requestBody;
    }

    private JSONObject getJson(String picture, String pictureMin) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        requestBody.put("picture", picture);
        requestBody.put("pictureMin", pictureMin);
        return requestBody;
    }

    private JSONObject getJson(long birthDate) {
        JSONObject requestBody = JsonUtils.getJson(mContext);
        // Stored as a JSON number, so the service gets exactly the long the caller passed, in
        // whatever unit it uses.
        requestBody.put("birthDate", birthDate);
        return requestBody;
    }
}
