/*
 * Declares six app operations. Three take a user id, two take only a listener, and saveDB takes an
 * AppInfoBean list. Each returns void and reports through its OnResponseListener.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.AppInfoBean;

import java.util.List;

public interface IAppModel {

    void getAllApp(String userId, OnResponseListener listener);

    void getAllAppTags(String userId, OnResponseListener listener);

    void getAllAppNew(OnResponseListener listener);

    void getHistoryApp(OnResponseListener listener);

    void getBanners(String userId, OnResponseListener listener);

    void saveDB(List<AppInfoBean> list, OnResponseListener listener);
}
