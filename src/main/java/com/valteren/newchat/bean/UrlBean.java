/*
 * Keeps a link's url together with its title and img. Extending LitePal's DataSupport lets it be
 * saved as a table row, and Serializable lets it be passed in an Intent or Bundle.
 */
package com.valteren.newchat.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 链接的标题和图片
 */
public class UrlBean extends DataSupport implements Serializable {
    private String url;
    private String title;
    private String img;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
