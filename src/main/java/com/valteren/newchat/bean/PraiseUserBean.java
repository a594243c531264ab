/*
 * Holds one liker's id, name and enterprise as plain strings. Unlike HomeLikeBean it does not
 * extend DataSupport, so LitePal does not store it, and it adds the enterprise field.
 */
package com.valteren.newchat.bean;

/**
 * 点赞的人
 */
public class PraiseUserBean {
    private String cust_id;
    private String cust_name;
    private String cust_enterprise;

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

    public String getCust_enterprise() {
        return cust_enterprise;
    }

    public void setCust_enterprise(String cust_enterprise) {
        this.cust_enterprise = cust_enterprise;
    }
}
