/*
 * Holds a province name with its list of CityBean entries; the list is kept and returned as given,
 * null until set.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceBean {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }
}
