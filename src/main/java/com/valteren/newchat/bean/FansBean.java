/*
 * One user in a fans, following or visitor list, with profile fields, a visit time, friend state
 * and a select flag; any field left out of the data stays at null, 0 or false.
 */
package com.valteren.newchat.bean;

/**
 * 粉丝、关注、访客
 */
public class FansBean {
    private String userId;
    private String userName;
    private String userNameEn;
    private String sex;
    private String enterprise;
    private FaceBean face;
    /**
     * Defaults to 0 when the data leaves it out, so a value of 0 means no visit time was given.
     */
    private long visit_ts;
    private boolean friend;
    /**
     * False on every parsed entry; it changes only when code calls setSelect to record the user's
     * ticks.
     */
    private boolean select;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public long getVisit_ts() {
        return visit_ts;
    }

    public void setVisit_ts(long visit_ts) {
        this.visit_ts = visit_ts;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
