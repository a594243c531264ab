/*
 * Body of one message: a type string, text, a title and an optional ImageContentBean. LitePal can
 * store it, and being Serializable lets it be put into a Bundle.
 */
package com.valteren.newchat.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 消息内容
 */
public class ContentBean extends DataSupport implements Serializable {
    private String type;
    private String txt;
    private String title;
    /**
     * Java serialization writes this field too, so ImageContentBean has to be Serializable as
     * well, or writing a ContentBean throws NotSerializableException.
     */
    private ImageContentBean url;

    /**
     * Lets reflection-based parsing and LitePal loading create an empty object before filling its
     * fields.
     */
    public ContentBean() {
    }

    public ContentBean(String type, String txt) {
        this.type = type;
        this.txt = txt;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ImageContentBean getUrl() {
        return url;
    }

    public void setUrl(ImageContentBean url) {
        this.url = url;
    }
}
