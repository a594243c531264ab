/*
 * Avatar location, split into a host and two stored paths for the full and small images. Also a
 * DataSupport model, so LitePal can store it as a linked row of the beans that hold it.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 头像：host + "/" + fdfs_url（小图 fdfs_url_s）
 */
public class FaceBean extends DataSupport {
    private String host;
    private String fdfs_url;
    private String fdfs_url_s;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getFdfs_url() {
        return fdfs_url;
    }

    public void setFdfs_url(String fdfs_url) {
        this.fdfs_url = fdfs_url;
    }

    public String getFdfs_url_s() {
        return fdfs_url_s;
    }

    public void setFdfs_url_s(String fdfs_url_s) {
        this.fdfs_url_s = fdfs_url_s;
    }
}
