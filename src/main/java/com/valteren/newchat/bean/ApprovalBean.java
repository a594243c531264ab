/*
 * LitePal row for one approval message, with its type, title, text, status, send time and a nested
 * OptionBean that holds the address of the detail page.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 审批消息
 */
public class ApprovalBean extends DataSupport {
    private String type;
    private String title;
    private String msg;
    /**
     * 0 待审批，1 已同意，2 已拒绝
     */
    private int status;
    private long sendTime;
    /**
     * OptionBean is itself a DataSupport model, so LitePal stores it as a separate linked row
     * rather than as a column here.
     */
    private OptionBean option;
    private String mUserId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public OptionBean getOption() {
        return option;
    }

    public void setOption(OptionBean option) {
        this.option = option;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    /**
     * 审批详情页
     */
    public static class OptionBean extends DataSupport {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
