/*
 * Stores one address book contact as a LitePal row and also serves pinyin indexing through
 * PinyinBean. Of the fields, only letters is kept out of the table, so the index letter has to be
 * set again after rows are loaded.
 */
package com.valteren.newchat.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 通讯录好友
 */
public class AddressListBean extends DataSupport implements PinyinBean {
    private String userId;
    private String userName;
    private String userNameEn;
    private String enterprise;
    /**
     * FaceBean also extends DataSupport, so LitePal keeps the avatar as a linked row rather than
     * as columns of this table.
     */
    private FaceBean face;
    private boolean friend;
    /**
     * Ignored by LitePal: it is never written to the table, and rows loaded from it start with
     * null here.
     */
    @Column(ignore = true)
    private String letters;
    private String mUserId;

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

    @Override
    public String getLetters() {
        return letters;
    }

    @Override
    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
