/*
 * Holds one favourite or dynamic-search entry: ids, the author's name, enterprise and avatar text,
 * body content, creation time, image text, like and reply counts, message type, url and two flags.
 * Avatar and images stay as JSON text, so callers must parse them, and the imgs format depends on
 * url as its comment states.
 */
package com.valteren.newchat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 我的收藏、搜索动态
 */
public class MyCollectBean {
    private String info_id;
    /**
     * Sits beside info_id, so an entry carries two separate ids, both plain strings.
     */
    private String collect_id;
    private String cust_id;
    private String cust_name;
    private String cust_enterprise;
    /**
     * 头像的 JSON 文本（FaceBean）
     */
    private String cust_face;
    private String content;
    private long creation_date;
    /**
     * url 为空时是 ImageContentBean 的 JSON 数组，否则是图片地址的 JSON 数组
     */
    private String imgs;
    /**
     * An int here, unlike the boolean is_like of HomeReplyBean, so code that reads it must compare
     * numbers.
     */
    private int is_like;
    private int like_count;
    /**
     * Counts default to 0 when absent.
     */
    private int reply_count;
    private String msg_type;
    private String url;
    private boolean isShare;
    private boolean select;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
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

    public String getCust_face() {
        return cust_face;
    }

    public void setCust_face(String cust_face) {
        this.cust_face = cust_face;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreation_date() {
        return creation_date;
    }

    public void setCreation_date(long creation_date) {
        this.creation_date = creation_date;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * fastjson would name the boolean getter isShare() as property share; this annotation keeps
     * the JSON key as isShare on output.
     */
    @JSONField(name = "isShare")
    public boolean isShare() {
        return isShare;
    }

    /**
     * The same annotation on the setter makes input with the key isShare land here; without it
     * setShare would map to share.
     */
    @JSONField(name = "isShare")
    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    /**
     * Has no JSON annotation, so it uses the default property name select.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
