/*
 * Groups an original and a min PictureDetailBean for one picture. The two are set independently,
 * and either is null until assigned.
 */
package com.valteren.newchat.bean;

/**
 * 图片
 */

public class PictureBean {

    private PictureDetailBean original;
    private PictureDetailBean min;

    public PictureDetailBean getOriginal() {
        return original;
    }

    public void setOriginal(PictureDetailBean original) {
        this.original = original;
    }

    public PictureDetailBean getMin() {
        return min;
    }

    public void setMin(PictureDetailBean min) {
        this.min = min;
    }
}
