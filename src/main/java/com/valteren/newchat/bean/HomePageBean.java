/*
 * Describes one home-feed post with its author, images, like and reply lists, and viewer flags. It
 * is saved as a LitePal row through DataSupport and read from JSON through fastjson accessors. The
 * author avatar arrives as a raw string in _face and is only decoded when get_face(userId) is
 * called. isSelect is left out of the table.
 */
package com.valteren.newchat.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 首页列表
 */

public class HomePageBean extends DataSupport {

    /**
     * info_id is a unique column, so saving a second post with the same info_id runs into the
     * unique constraint instead of adding a duplicate row.
     */
    @Column(unique = true)
    private String                 info_id;
    private String                 cust_id;
    private String                 cust_name;
    private String                 cust_enterprise;
    private String                 content;
    private long creation_date;
    private String                 imgs;
    /**
     * imgs_count is stored apart from imgs, and nothing here derives one from the other, so
     * callers must keep them consistent.
     */
    private int                    imgs_count;
    private int                    is_like;
    /**
     * like_count and reply_count are independent of like_list and reply_list; adding to a list
     * does not change its count.
     */
    private int  like_count;
    private int  reply_count;
    private List<HomeLikeBean>     like_list;
    private List<HomeReplyBean>    reply_list;
    private String                 cust_face;
    private String                 cust_sex;
    private String                 collect_id;
    private String                 _face;
    private String                 msg_type;
    /**
     * Left out of the LitePal table, so a post reloaded from the database always starts
     * unselected.
     */
    @Column(ignore = true)
    private boolean                isSelect;
    private boolean isShare;
    private boolean is_friend;
    private String mUserId;
    private String type;

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
    /**
     * Returns the raw stored string, unlike the overload below that decodes it.
     */
    public String get_face() {
        return _face;
    }

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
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

    public List<HomeLikeBean> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<HomeLikeBean> like_list) {
        this.like_list = like_list;
    }

    public List<HomeReplyBean> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<HomeReplyBean> reply_list) {
        this.reply_list = reply_list;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getCust_face() {
        return cust_face;
    }

    public void setCust_face(String cust_face) {
        this.cust_face = cust_face;
    }

    /**
     * Passes the raw _face string and the given userId to JsonUtils.getString, then turns that
     * result into a FaceBean with JsonUtils.getBaseBean. The decoding runs on every call and
     * nothing is cached.
     */
    @JSONField(name = "_face")
    public FaceBean get_face(String userId) {
        return JsonUtils.getBaseBean(JsonUtils.getString(_face, userId), FaceBean.class);
    }

    /**
     * Pins the JSON key to "_face" so deserialization stores the raw string that get_face(userId)
     * later decodes.
     */
    @JSONField(name = "_face")
    public void set_face(String _face) {
        this._face = _face;
    }

    public String getCust_sex() {
        return cust_sex;
    }

    public void setCust_sex(String cust_sex) {
        this.cust_sex = cust_sex;
    }

    /**
     * The annotation fixes the JSON key at "is_friend" instead of leaving it to be derived from
     * the isIs_friend accessor name.
     */
    @JSONField(name = "is_friend")
    public boolean isIs_friend() {
        return is_friend;
    }

    @JSONField(name = "is_friend")
    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Without this annotation the key would be derived from the isShare accessor name; the
     * annotation keeps it as "isShare".
     */
    @JSONField(name = "isShare")
    public boolean isShare() {
        return isShare;
    }

    @JSONField(name = "isShare")
    public void setShare(boolean share) {
        isShare = share;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
