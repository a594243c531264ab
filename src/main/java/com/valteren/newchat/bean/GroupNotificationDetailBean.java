/*
 * One group notice that also serves as a multi-type list item: adapters built on MultiItemEntity
 * call getItemType to choose the row layout, which depends only on whether url is set.
 */
package com.valteren.newchat.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群公告
 */
public class GroupNotificationDetailBean implements MultiItemEntity {
    private long dt;
    private String firstnameen;
    private String txt;
    private String url;
    private String title;
    private String img;

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public String getFirstnameen() {
        return firstnameen;
    }

    public void setFirstnameen(String firstnameen) {
        this.firstnameen = firstnameen;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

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

    /**
     * 1 带链接，2 纯文本
     */
    @Override
    public int getItemType() {
        // Example: a url that is null or "" gives 2, so the notice shows as plain text; any
        // non-empty url, even a single space, gives 1.
        return TextUtils.isEmpty(url) ? 2 : 1;
    }
}
