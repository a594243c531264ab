/*
 * Wraps a single MessageBean under the key msg.
 */
package com.valteren.newchat.bean;

/**
 * 发送消息的返回
 */
public class MsgBean {
    private MessageBean msg;

    public MessageBean getMsg() {
        return msg;
    }

    public void setMsg(MessageBean msg) {
        this.msg = msg;
    }
}
