/*
 * Title and message text of one urgent notice, both plain strings that stay null until set.
 */
package com.valteren.newchat.bean;

/**
 * 紧急通知
 */
public class GloblBean {
    private String title;
    private String msg;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
