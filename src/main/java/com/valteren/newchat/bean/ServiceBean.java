/*
 * Carries one service-account message with four text fields (msg_type, title, img, url) and two
 * long fields (push_date, createOn). The accessor names keep the underscores of the fields, as in
 * getMsg_type and getPush_date, so renaming a field also renames its getter and setter.
 */
package com.valteren.newchat.bean;

/**
 * 服务号消息
 */
public class ServiceBean {
    private String msg_type;
    private String title;
    private String img;
    private String url;
    /**
     * A primitive long, so it reads 0 rather than null until it is set; the same holds for
     * createOn below.
     */
    private long push_date;
    private long createOn;

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getPush_date() {
        return push_date;
    }

    public void setPush_date(long push_date) {
        this.push_date = push_date;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }
}
