/*
 * Describes one selectable image entry with a name, two paths, a resource id and a selection flag;
 * implementing Serializable lets whole instances, and lists of them, go through Java
 * serialization.
 */
package com.valteren.newchat.bean;

import java.io.Serializable;

/**
 * 图片：path 原图，path_s 小图
 */
public class ImageBean implements Serializable {
    private String name;
    private String path;
    private String path_s;
    private int resId;
    /**
     * Starts false and changes only through setSelect.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath_s() {
        return path_s;
    }

    public void setPath_s(String path_s) {
        this.path_s = path_s;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
