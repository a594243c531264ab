/*
 * Holds one classmate or alumnus entry: id, names, enterprise, avatar and two booleans, friend and
 * select.
 */
package com.valteren.newchat.bean;

/**
 * 同学、校友
 */
public class SameClassBean {
    private String userId;
    private String userName;
    private String userNameEn;
    private String enterprise;
    private FaceBean face;
    /**
     * Starts false, so an entry with no friend value reads as not a friend.
     */
    private boolean friend;
    /**
     * Also starts false and changes only through setSelect, separate from the friend flag.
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
