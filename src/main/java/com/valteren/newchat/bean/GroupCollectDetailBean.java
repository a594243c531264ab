/*
 * Holds one entry of a group's collected messages: sender fields, a content type string and its
 * MessageContentBean payload. getItemType turns the content type into a view type so a multi-type
 * list adapter can pick a layout for each row.
 */
package com.valteren.newchat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群文件
 */

public class GroupCollectDetailBean implements MultiItemEntity {

    /**
     * content_type : txt
     * content : {"file_size":0,"text":"好的"}
     * send_time : 1529066095146
     */
    private String    itcode;
    private String    userNameEn;
    private String    e;
    private String    contentType;
    private MessageContentBean content;
    private long sendTime;

    public String getItcode() {
        return itcode;
    }

    public void setItcode(String itcode) {
        this.itcode = itcode;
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

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public MessageContentBean getContent() {
        return content;
    }

    public void setContent(MessageContentBean content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    @Override
    public int getItemType() {
        // Starts at 1, so any content type not matched below (for example "file") shares view type
        // 1 with "txt" and "nft".
        int itemType = 1;
        // contentType must be set before the adapter asks for the type, because equals is called
        // on it directly and a null value throws NullPointerException.
        if (contentType.equals("txt")) {
            itemType = 1;
        } else if (contentType.equals("img")) {
            itemType = 2;
        } else if (contentType.equals("nft")) {
            itemType = 1;
        } else if (contentType.equals("link")) {
            itemType = 3;
        } else if (contentType.equals("audio")) {
            itemType = 4;
        }
        return itemType;
    }
}
