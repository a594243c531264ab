/*
 * One page of group notices with a flag for the current user's admin rights; list stays null when
 * the data has none.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 群公告列表
 */
public class GroupNotificationBean {
    /**
     * 为 true 时可以发布公告
     */
    private boolean is_admin;
    private List<GroupNotificationDetailBean> list;

    public boolean isIs_admin() {
        return is_admin;
    }

    public void setIs_admin(boolean is_admin) {
        this.is_admin = is_admin;
    }

    public List<GroupNotificationDetailBean> getList() {
        return list;
    }

    public void setList(List<GroupNotificationDetailBean> list) {
        this.list = list;
    }
}
