/*
 * Holds one comment as a LitePal model: who wrote it, the text, whom it answers, when it was made
 * and its like state. Each field maps to a column and is reached only through plain getters and
 * setters.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 评论
 */
public class HomeReplyBean extends DataSupport {
    private String reply_id;
    private String cust_id;
    private String cust_name;
    private String cust_enterprise;
    private String reply_content;
    /**
     * Together with source_cust_name, names a second person besides the writer held in cust_id and
     * cust_name; both stay null when never set.
     */
    private String source_cust_id;
    private String source_cust_name;
    /**
     * A long with no unit fixed here; the value is kept exactly as set.
     */
    private long creation_date;
    private int like_count;
    /**
     * The getter is isIs_like because bean naming adds "is" to the field name, so the bean
     * property stays is_like.
     */
    private boolean is_like;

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

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
