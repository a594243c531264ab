/*
 * Stores a user id with its avatar as a LitePal model, plus mUserId.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 个人详情（本地只存头像）
 */
public class PeopleDetailOldBean extends DataSupport {
    private String userId;
    private FaceBean face;
    /**
     * The getter getmUserId keeps the bean property name as mUserId rather than MUserId.
     */
    private String mUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
