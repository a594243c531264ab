/*
 * Holds the content of one collected message: text, title, an image string and an attachment.
 */
package com.valteren.newchat.bean;

/**
 * 群收集里的消息内容
 */
public class MessageContentBean {
    private String txt;
    private String title;
    private String img;
    /**
     * Despite its name this is an ImageContentBean, not a string, so the host, path and size come
     * as one object.
     */
    private ImageContentBean url;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public ImageContentBean getUrl() {
        return url;
    }

    public void setUrl(ImageContentBean url) {
        this.url = url;
    }
}
