/*
 * One picture in the photo picker: its file path, and whether the user has ticked it, which stays
 * false until set.
 */
package com.valteren.newchat.bean;

/**
 * 相册图片
 */
public class AlbumBean {
    private String path;
    private boolean select;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
