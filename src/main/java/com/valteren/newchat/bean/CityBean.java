/*
 * One city and the names of its areas; area stays null when the data leaves it out.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 城市及其地区
 */
public class CityBean {
    private String name;
    private List<String> area;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getArea() {
        return area;
    }

    public void setArea(List<String> area) {
        this.area = area;
    }
}
