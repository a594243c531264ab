/*
 * Holds the error_description text of an error reply; the field name matches the JSON key as it
 * stands.
 */
package com.valteren.newchat.bean;

/**
 * 用户中心的错误返回
 */
public class ErrorBean {
    private String error_description;

    public String getError_description() {
        return error_description;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
