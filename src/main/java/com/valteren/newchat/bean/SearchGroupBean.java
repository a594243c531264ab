/*
 * Holds one group search result as plain data: a groupId, a name and a nested FaceBean, each read
 * and written through its own getter and setter.
 */
package com.valteren.newchat.bean;

/**
 * 搜索群
 */
public class SearchGroupBean {
    private String groupId;
    private String name;
    /**
     * Nested object that stays null until set, so callers must check it before reading from it.
     */
    private FaceBean face;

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

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }
}
