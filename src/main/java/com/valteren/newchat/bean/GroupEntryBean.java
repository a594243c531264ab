/*
 * Member count returned on entering a group, kept as text exactly as the data gives it.
 */
package com.valteren.newchat.bean;

/**
 * 进入群聊
 */
public class GroupEntryBean {
    private String user_count;

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }
}
