/*
 * Stores one liker's id and name; extending LitePal's DataSupport makes each instance a row that
 * LitePal can save and query, with the two string fields as columns.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 点赞的人
 */
public class HomeLikeBean extends DataSupport {
    private String cust_id;
    private String cust_name;

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }
}
