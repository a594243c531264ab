/*
 * Describes one service account with four text fields (pn, name, type and photo), each read and
 * written through its own getter and setter; every field starts as null.
 */
package com.valteren.newchat.bean;

/**
 * 服务号
 */
public class ServiceNumberBean {
    private String pn;
    private String name;
    private String type;
    private String photo;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
