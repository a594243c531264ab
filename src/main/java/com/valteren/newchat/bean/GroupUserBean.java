/*
 * Holds one group member as a plain bean: user id, Chinese and English names, enterprise, avatar
 * and an admin flag, all read and written through matching getters and setters with no logic
 * between them.
 */
package com.valteren.newchat.bean;

/**
 * 群成员；resId 不为 0 时是本地的加减按钮
 */
public class GroupUserBean {
    private String userId;
    private String userName;
    private String userNameEn;
    private String enterprise;
    private FaceBean face;
    /**
     * Plain boolean, so a member whose data carries no admin value reads as false.
     */
    private boolean admin;
    /**
     * An int field starts at 0, so an entry becomes a button row only when setResId is called with
     * a nonzero value.
     */
    private int resId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNameEn() {
        return userNameEn;
    }

    public void setUserNameEn(String userNameEn) {
        this.userNameEn = userNameEn;
    }

    public String getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(String enterprise) {
        this.enterprise = enterprise;
    }

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
