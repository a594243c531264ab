/*
 * Describes one user returned by a search: userId, userName, sex, department, a nested FaceBean
 * and a friend flag. The boolean flag uses the isFriend/setFriend accessor pair rather than a
 * get-prefixed getter.
 */
package com.valteren.newchat.bean;

/**
 * 搜索用户
 */
public class UserBean {
    private String userId;
    private String userName;
    private String sex;
    private String department;
    private FaceBean face;
    /**
     * Primitive boolean, so a result whose friend value is never set reads as false, which means
     * not a friend.
     */
    private boolean friend;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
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
}
