/*
 * One selectable contact in a member picker, which pinyin sorting code can index through
 * PinyinBean by way of the letters field.
 */
package com.valteren.newchat.bean;

/**
 * 选择联系人
 */
public class ChooseUserBean implements PinyinBean {
    private String userId;
    private String userNameEn;
    private FaceBean face;
    /**
     * 已是群成员
     */
    private boolean is_group_user;
    private String letters;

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

    public boolean isIs_group_user() {
        return is_group_user;
    }

    public void setIs_group_user(boolean is_group_user) {
        this.is_group_user = is_group_user;
    }

    @Override
    public String getLetters() {
        // Returns the index letter last given to setLetters, or null if none was given.
        return letters;
    }

    @Override
    public void setLetters(String letters) {
        this.letters = letters;
    }
}
