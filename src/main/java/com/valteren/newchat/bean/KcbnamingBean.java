/*
 * Carries a message with a title, a text body and a nested option holding one url.
 */
package com.valteren.newchat.bean;

/**
 * 课程表点名消息
 */
public class KcbnamingBean {
    private String title;
    private String msg;
    private OptionBean option;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OptionBean getOption() {
        return option;
    }

    public void setOption(OptionBean option) {
        this.option = option;
    }

    /**
     * Static, so it can be created without an enclosing KcbnamingBean instance, as a reflective
     * mapper does; its url stays null until set.
     */
    public static class OptionBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
