/*
 * Stores one of the user's groups as a LitePal model: group id, name, avatar and mUserId.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 我的群
 */
public class MyGroupBean extends DataSupport {
    private String groupId;
    private String name;
    private FaceBean face;
    private String mUserId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    /**
     * The lowercase m in getmUserId keeps the bean property named mUserId; getMUserId would
     * resolve to MUserId under JavaBeans rules.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
