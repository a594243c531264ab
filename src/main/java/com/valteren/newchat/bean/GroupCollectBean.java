/*
 * One item posted to a group collection: who posted it and their avatar, when, a memo, the like
 * state and count, and a list of detail entries.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 群收集
 */
public class GroupCollectBean {
    private String id;
    private String owerName;
    private FaceBean face;
    /**
     * A long here, unlike the text createOn in GroupDetailBean, so it needs no parsing before use.
     */
    private long createOn;
    private String memo;
    private int like_count;
    private boolean is_like;
    /**
     * Null when the data has no content array, so callers need to check it before iterating.
     */
    private List<GroupCollectDetailBean> content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwerName() {
        return owerName;
    }

    public void setOwerName(String owerName) {
        this.owerName = owerName;
    }

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public List<GroupCollectDetailBean> getContent() {
        return content;
    }

    public void setContent(List<GroupCollectDetailBean> content) {
        this.content = content;
    }
}
