/*
 * Groups avatar entries into two lists of the same type, UserFaceBean, one for users and one for
 * groups; the lists are stored and returned as given, and stay null until set.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 用户和群的头像
 */
public class HeadPortraitBean {
    private List<UserFaceBean> user;
    private List<UserFaceBean> group;

    public List<UserFaceBean> getUser() {
        return user;
    }

    public void setUser(List<UserFaceBean> user) {
        this.user = user;
    }

    public List<UserFaceBean> getGroup() {
        return group;
    }

    public void setGroup(List<UserFaceBean> group) {
        this.group = group;
    }
}
