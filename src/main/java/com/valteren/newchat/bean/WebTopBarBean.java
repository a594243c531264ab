/*
 * Describes the top bar that a web page asks for: an int pagestyle plus left, center and right
 * parts. LeftBean holds the title, back, close and callhandler strings and its own list of
 * AppBarBean buttons. CenterBean holds the title, titlecolor, changecolor, image, callhandler and
 * position strings. The right side is a bare list of AppBarBean. Everything except pagestyle is a
 * reference that stays null until set.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 网页设置的顶栏
 */
public class WebTopBarBean {
    /**
     * 0 时顶栏不透明
     */
    private int pagestyle;
    /**
     * The left part carries buttons too (its btns list), so AppBarBean serves as the button type
     * on both sides.
     */
    private LeftBean left;
    private CenterBean center;
    /**
     * Right-side buttons; the list is null, not empty, until set, so check it before looping.
     */
    private List<AppBarBean> right;

    /**
     * An unset pagestyle reads 0, which is the same as an explicit 0.
     */
    public int getPagestyle() {
        return pagestyle;
    }

    public void setPagestyle(int pagestyle) {
        this.pagestyle = pagestyle;
    }

    public LeftBean getLeft() {
        return left;
    }

    public void setLeft(LeftBean left) {
        this.left = left;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public List<AppBarBean> getRight() {
        return right;
    }

    public void setRight(List<AppBarBean> right) {
        this.right = right;
    }

    /**
     * Left part of the bar; back and close are plain strings, not booleans, so any test on them
     * compares text.
     */
    public static class LeftBean {
        private String title;
        private String back;
        private String close;
        private String callhandler;
        private List<AppBarBean> btns;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBack() {
            return back;
        }

        public void setBack(String back) {
            this.back = back;
        }

        public String getClose() {
            return close;
        }

        public void setClose(String close) {
            this.close = close;
        }

        public String getCallhandler() {
            return callhandler;
        }

        public void setCallhandler(String callhandler) {
            this.callhandler = callhandler;
        }

        public List<AppBarBean> getBtns() {
            return btns;
        }

        public void setBtns(List<AppBarBean> btns) {
            this.btns = btns;
        }
    }

    /**
     * Centre part of the bar; titlecolor, changecolor and position are kept as raw strings, and
     * nothing here parses them into colours or positions.
     */
    public static class CenterBean {
        private String title;
        private String titlecolor;
        private String changecolor;
        private String image;
        private String callhandler;
        private String position;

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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
