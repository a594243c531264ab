/*
 * Describes a message recall: two time values, message and receiver types, and the ids and sender
 * name that locate the message.
 */
package com.valteren.newchat.bean;

/**
 * 撤回消息
 */
public class RecallBean {
    /**
     * 被撤回消息的发送时间
     */
    private long sendTime;
    /**
     * A second long time beside sendTime; the two are stored separately and neither is derived
     * from the other.
     */
    private long recvTime;
    private String msgType;
    private String recvType;
    private String userId;
    private String userNameEn;
    /**
     * Pairs with userId to fix both ends of the message; only the sender has a name field here.
     */
    private String recvId;

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getRecvTime() {
        return recvTime;
    }

    public void setRecvTime(long recvTime) {
        this.recvTime = recvTime;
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

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }
}
