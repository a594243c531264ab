/*
 * Plain holder for one top-bar button of a web page, with strings for its title, colours, icon and
 * handler, and a flag for the icon's shape.
 */
package com.valteren.newchat.bean;

/**
 * 网页顶栏按钮
 */
public class AppBarBean {
    private String title;
    private String titlecolor;
    private String changecolor;
    private String image;
    private String callhandler;
    /**
     * false 时图标按圆形显示
     */
    private boolean square;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitlecolor() {
        return titlecolor;
    }

    public void setTitlecolor(String titlecolor) {
        this.titlecolor = titlecolor;
    }

    public String getChangecolor() {
        return changecolor;
    }

    public void setChangecolor(String changecolor) {
        this.changecolor = changecolor;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCallhandler() {
        return callhandler;
    }

    public void setCallhandler(String callhandler) {
        this.callhandler = callhandler;
    }

    public boolean isSquare() {
        return square;
    }

    public void setSquare(boolean square) {
        this.square = square;
    }
}
