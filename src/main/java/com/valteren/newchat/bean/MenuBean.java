/*
 * Pairs an image resource id with a label for one menu entry.
 */
package com.valteren.newchat.bean;

/**
 * 菜单项
 */
public class MenuBean {
    private int imageResId;
    private String name;

    /**
     * Only this constructor sets the fields and there are no setters, so an entry never changes
     * after creation.
     */
    public MenuBean(int imageResId, String name) {
        this.imageResId = imageResId;
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }
}
