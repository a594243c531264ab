/*
 * Plain holder for one app entry in an app list: its display name, logo image address and link,
 * each null until set.
 */
package com.valteren.newchat.bean;

/**
 * 应用
 */
public class AppInfoNewBean {
    private String appName;
    private String logoUrl;
    private String url;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
