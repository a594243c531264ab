/*
 * Details of one group as parsed from the server: name, type, owner, announcement, creation time,
 * member count and member list, plus three flags that describe how the current user relates to the
 * group.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 群详情
 */
public class GroupDetailBean {
    private String name;
    private String group_type;
    private String owner;
    private String ownerNameEn;
    private String announcement;
    /**
     * 毫秒时间戳的文本
     */
    private String createOn;
    /**
     * Parsed on its own rather than counted from users, so it keeps whatever the data said even
     * when the list is shorter or null.
     */
    private int users_count;
    private List<GroupUserBean> users;
    /**
     * This flag and the two below default to false when the data leaves them out.
     */
    private boolean inGroup;
    private boolean is_admin;
    private boolean iscollection;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerNameEn() {
        return ownerNameEn;
    }

    public void setOwnerNameEn(String ownerNameEn) {
        this.ownerNameEn = ownerNameEn;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public int getUsers_count() {
        return users_count;
    }

    public void setUsers_count(int users_count) {
        this.users_count = users_count;
    }

    public List<GroupUserBean> getUsers() {
        return users;
    }

    public void setUsers(List<GroupUserBean> users) {
        this.users = users;
    }

    public boolean isInGroup() {
        return inGroup;
    }

    public void setInGroup(boolean inGroup) {
        this.inGroup = inGroup;
    }

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public boolean isIscollection() {
        return iscollection;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }
}
