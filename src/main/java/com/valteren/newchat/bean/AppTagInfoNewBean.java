/*
 * Groups apps under one category name; apps is the list as parsed and stays null when the data has
 * none.
 */
package com.valteren.newchat.bean;

import java.util.List;

/**
 * 应用分类及其应用
 */
public class AppTagInfoNewBean {
    private String name;
    private List<AppInfoNewBean> apps;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AppInfoNewBean> getApps() {
        return apps;
    }

    public void setApps(List<AppInfoNewBean> apps) {
        this.apps = apps;
    }
}
