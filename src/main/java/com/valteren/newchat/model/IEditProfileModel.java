/*
 * Declares profile calls that all take userId first and report back through an OnResponseListener.
 * getAccount reads the account, and the others write the head, birthdate, address or picture one
 * item at a time. updateUser sends signature, address, birthday and a fastjson JSONArray of
 * backgrounds in one call.
 */
package com.valteren.newchat.model;

import com.alibaba.fastjson.JSONArray;

public interface IEditProfileModel {

    void setHead(String userId, OnResponseListener listener);

    void getAccount(String userId, OnResponseListener listener);

    void setBirthdate(String userId, long birthDate, OnResponseListener listener);

    void setAddress(String userId, String province, String city, String county, OnResponseListener listener);

    void setPicture(String userId, String picture, String pictureMin, OnResponseListener listener);

    /**
     * 用户主键  个性签名  地址  生日  个人中心背景图  回调
     */
    void updateUser(String userId, String signature, String address, String birthday, JSONArray backgrounds, OnResponseListener listener);
}
