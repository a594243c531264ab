/*
 * Holds one chat history record: a timestamp, the sender's id and name, the receiver's id, name
 * and type, and the message body as a string, plus the fields e, g_t and msg_source. All values
 * pass through plain getters and setters unchanged.
 */
package com.valteren.newchat.bean;

/**
 * 聊天记录
 */
public class MessageDetailBean {
    /**
     * A long timestamp with no unit fixed here.
     */
    private long date;
    private String userId;
    private String name;
    private String recvId;
    private String recvName;
    /**
     * Kept as a string, not an enum, so any value is accepted.
     */
    private String recvType;
    private String e;
    private int g_t;
    private String msg_source;
    /**
     * Held as raw text; nothing here parses it.
     */
    private String message;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public int getG_t() {
        return g_t;
    }

    public void setG_t(int g_t) {
        this.g_t = g_t;
    }

    public String getMsg_source() {
        return msg_source;
    }

    public void setMsg_source(String msg_source) {
        this.msg_source = msg_source;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
