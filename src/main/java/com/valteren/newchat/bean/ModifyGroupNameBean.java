/*
 * Pairs a group id with a new name for that group, the two strings needed to rename it.
 */
package com.valteren.newchat.bean;

/**
 * 修改群名称
 */
public class ModifyGroupNameBean {
    private String groupId;
    private String name;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
