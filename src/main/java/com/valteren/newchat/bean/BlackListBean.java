/*
 * One blocked user as parsed from the server: id, name, company and avatar, where face is null
 * when the data has no avatar.
 */
package com.valteren.newchat.bean;

/**
 * 黑名单
 */
public class BlackListBean {
    private String userId;
    private String userName;
    private String enterprise;
    private FaceBean face;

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
}
