/*
 * Holds one person's profile: id code, names, sex, enterprise, department, avatar, background,
 * counts, relation flags and mUserId. As a LitePal model every field except background_wall
 * becomes a column, so a stored profile comes back without its background.
 */
package com.valteren.newchat.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 个人信息
 */
public class PeopleInfoBean extends DataSupport {
    private String itcode;
    private String userName;
    private String userNameEn;
    private String sex;
    private String enterprise;
    private String department;
    private FaceBean face;
    /**
     * 只用于显示，不存本地
     */
    @Column(ignore = true)
    private FaceBean background_wall;
    /**
     * Counts are ints that default to 0 when no value arrives.
     */
    private int friends_count;
    private int fans_count;
    private int fc_visit_count;
    /**
     * LitePal skips fields holding their default value (false, 0) on update unless setToDefault
     * names them, so turning is_friend or is_blackList back to false needs that call to reach the
     * table.
     */
    private boolean is_friend;
    private boolean is_blackList;
    private String mUserId;

    public String getItcode() {
        return itcode;
    }

    public void setItcode(String itcode) {
        this.itcode = itcode;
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

    public FaceBean getBackground_wall() {
        return background_wall;
    }

    public void setBackground_wall(FaceBean background_wall) {
        this.background_wall = background_wall;
    }

    public int getFriends_count() {
        return friends_count;
    }

    public void setFriends_count(int friends_count) {
        this.friends_count = friends_count;
    }

    public int getFans_count() {
        return fans_count;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public int getFc_visit_count() {
        return fc_visit_count;
    }

    public void setFc_visit_count(int fc_visit_count) {
        this.fc_visit_count = fc_visit_count;
    }

    /**
     * Bean naming adds "is" to the field name, so the property is is_friend and the getter reads
     * isIs_friend.
     */
    public boolean isIs_friend() {
        return is_friend;
    }

    public void setIs_friend(boolean is_friend) {
        this.is_friend = is_friend;
    }

    public boolean isIs_blackList() {
        return is_blackList;
    }

    public void setIs_blackList(boolean is_blackList) {
        this.is_blackList = is_blackList;
    }

    /**
     * The lowercase m after get keeps the property name mUserId.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
