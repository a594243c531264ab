/*
 * Holds one user search result: id, English name, avatar and a friend flag. Unlike SameClassBean
 * it has no Chinese name or enterprise field.
 */
package com.valteren.newchat.bean;

/**
 * 搜索用户
 */
public class SearchFriendBean {
    private String userId;
    private String userNameEn;
    private FaceBean face;
    private boolean friend;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNameEn() {
        return userNameEn;
    }

    public void setUserNameEn(String userNameEn) {
        this.userNameEn = userNameEn;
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

    /**
     * Plain boolean that stays false until setFriend is called.
     */
    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
