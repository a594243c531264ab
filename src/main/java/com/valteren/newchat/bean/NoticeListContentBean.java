/*
 * Carries one notice entry for NoticeListBean's data list. It holds ids and names for the customer
 * and the source customer, the content and reply text, a reply type, an optional ImageContentBean
 * and a creation time. It has no persistence and no logic beyond getters and setters, so each
 * field stays null or 0 until it is set.
 */
package com.valteren.newchat.bean;

/**
 * 通知详情数据
 */

public class NoticeListContentBean {
    /**
     * reply_type is a free string; nothing here limits its values.
     */
    private String          reply_type;
    private String          info_id;
    /**
     * img stays null when unset, so callers should check it before reading image details.
     */
    private ImageContentBean         img;
    private String          reply_id;
    private String          cust_id;
    private String          cust_name;
    private String          cust_enterprise;
    /**
     * content and reply_content are separate fields, and nothing links one to the other.
     */
    private String          content;
    private String          reply_content;
    /**
     * source_cust_id and source_cust_name are set independently, and no check keeps them paired.
     */
    private String          source_cust_id;
    private String          source_cust_name;
    /**
     * The explicit 0 matches Java's default, so an entry whose creation time was never set reports
     * 0 from getCreation_date.
     */
    private long creation_date = 0;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getReply_type() {
        return reply_type;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageContentBean getImg() {
        return img;
    }

    public void setImg(ImageContentBean img) {
        this.img = img;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_enterprise() {
        return cust_enterprise;
    }

    public void setCust_enterprise(String cust_enterprise) {
        this.cust_enterprise = cust_enterprise;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getSource_cust_id() {
        return source_cust_id;
    }

    public void setSource_cust_id(String source_cust_id) {
        this.source_cust_id = source_cust_id;
    }

    public String getSource_cust_name() {
        return source_cust_name;
    }

    public void setSource_cust_name(String source_cust_name) {
        this.source_cust_name = source_cust_name;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }
}
