/*
 * Fixed pair of colour strings for a text button, one for its normal state and one for its active
 * state; both are set only through the constructor.
 */
package com.valteren.newchat.bean;

/**
 * 顶栏文字按钮的两种颜色
 */
public class AppBarTextViewColorBean {
    private String nomalColor;
    private String activeColor;

    public AppBarTextViewColorBean(String nomalColor, String activeColor) {
        this.nomalColor = nomalColor;
        this.activeColor = activeColor;
    }

    public String getNomalColor() {
        return nomalColor;
    }

    public String getActiveColor() {
        return activeColor;
    }
}
