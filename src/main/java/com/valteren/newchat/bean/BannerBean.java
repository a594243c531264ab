/*
 * One carousel slide: the address of the image to show and the address it links to.
 */
package com.valteren.newchat.bean;

/**
 * 轮播图
 */
public class BannerBean {
    private String logo;
    private String url;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
