/*
 * Holds one pushed service message: send time, message and receiver types, sender id and English
 * name, receiver id and English name, pn_type, a content type string and the content as a
 * ContentBean. Type fields are plain strings, so any value passes, and nothing here checks that
 * contentType agrees with the object in content.
 */
package com.valteren.newchat.bean;

/**
 * 服务号推送消息
 */
public class NotifyServiceBean {
    /**
     * A long that reads 0 when absent.
     */
    private long sendTime;
    private String msgType;
    private String recvType;
    private String userId;
    private String userNameEn;
    private String e;
    private String recvId;
    private String recvNameEn;
    private String pn_type;
    private String contentType;
    /**
     * Held as a parsed ContentBean object, not raw text, unlike the message string of
     * MessageDetailBean.
     */
    private ContentBean content;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNameEn() {
        return userNameEn;
    }

    public void setUserNameEn(String userNameEn) {
        this.userNameEn = userNameEn;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getRecvNameEn() {
        return recvNameEn;
    }

    public void setRecvNameEn(String recvNameEn) {
        this.recvNameEn = recvNameEn;
    }

    public String getPn_type() {
        return pn_type;
    }

    public void setPn_type(String pn_type) {
        this.pn_type = pn_type;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }
}
