/*
 * Pairs two nullable strings; options is kept as raw text here, so whoever acts on api must parse
 * it.
 */
package com.valteren.newchat.bean;

/**
 * 系统推送：api 决定动作，options 为参数的 JSON 文本
 */
public class SystemBean {
    private String api;
    private String options;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
