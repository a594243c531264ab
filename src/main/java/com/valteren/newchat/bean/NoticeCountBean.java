/*
 * Holds a notice count with a message and two long time values, ts and fc_notify_upper_ts, each
 * stored as given.
 */
package com.valteren.newchat.bean;

/**
 * 动态通知数
 */
public class NoticeCountBean {
    /**
     * An int that defaults to 0, so a response without a count reads as 0.
     */
    private int count;
    private String msg;
    private long ts;
    private long fc_notify_upper_ts;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getFc_notify_upper_ts() {
        return fc_notify_upper_ts;
    }

    public void setFc_notify_upper_ts(long fc_notify_upper_ts) {
        this.fc_notify_upper_ts = fc_notify_upper_ts;
    }
}
