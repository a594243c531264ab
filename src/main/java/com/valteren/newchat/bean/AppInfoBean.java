/*
 * LitePal row for one app on the user's list, holding only string ids and no logic.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 我的应用
 */
public class AppInfoBean extends DataSupport {
    /**
     * 服务端的应用 id；保存前由 AppHelper 复制到 appId
     */
    private String id;
    private String appId;
    private String mUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
