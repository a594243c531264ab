/*
 * Login by area, phone, companyID, regID and port, followed by authCode and refreshToken calls
 * keyed by user id. uploadUserInfo is the only member without a listener.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.UserInfoNewBean;

public interface ILoginNewModel {

    void login(String area, String phone, String companyID, String regID, String port, OnResponseListener listener);

    void authCode(String userID, String key, OnResponseListener listener);

    void refreshToken(String userID, String refreshToken, String clientID, OnResponseListener listener);

    void uploadUserInfo(UserInfoNewBean newBean);

}
