/*
 * LitePal row and parse target for one post in a discovery feed. It holds the author's name, sex,
 * company and avatar address, the post text, a creation time, images, like and reply counts, a
 * link, a collect id and a share flag. The images arrive as a JSON array in text form, alongside a
 * separate count. Every field is a plain value with a getter and a setter.
 */
package com.valteren.newchat.bean;

import com.alibaba.fastjson.annotation.JSONField;

import org.litepal.crud.DataSupport;

/**
 * 发现（外部圈子）列表
 */
public class ExternalCircleBean extends DataSupport {
    private String info_id;
    private String cust_name;
    private String cust_sex;
    private String cust_enterprise;
    /**
     * 头像图片地址
     */
    private String cust_face;
    private String content;
    private long creation_date;
    /**
     * 图片地址的 JSON 数组文本
     */
    private String imgs;
    /**
     * Parsed on its own rather than counted from imgs, so it can be read without parsing the
     * array; nothing here keeps the two values in step.
     */
    private int imgs_count;
    /**
     * An int rather than a boolean, and 0 when the data leaves it out.
     */
    private int is_like;
    private int like_count;
    private int reply_count;
    private String url;
    private String collect_id;
    private boolean isShare;
    private String mUserId;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getCust_sex() {
        return cust_sex;
    }

    public void setCust_sex(String cust_sex) {
        this.cust_sex = cust_sex;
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

    public int getImgs_count() {
        return imgs_count;
    }

    public void setImgs_count(int imgs_count) {
        this.imgs_count = imgs_count;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    /**
     * For a boolean getter named isShare, fastjson would use the key share, so this annotation and
     * the one on the setter keep the JSON key isShare for both reading and writing.
     */
    @JSONField(name = "isShare")
    public boolean isShare() {
        return isShare;
    }

    @JSONField(name = "isShare")
    public void setShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
