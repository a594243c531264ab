/*
 * Holds the state of a comment being written: the target post id, the person being answered,
 * prompt text, typed content and a position. Nothing here checks the fields.
 */
package com.valteren.newchat.bean;

/**
 * 正在编辑的评论
 */
public class ReplyBean {
    private String info_id;
    private String source_cust_id;
    private String source_cust_name;
    private String source_cust_enterprise;
    /**
     * A separate string from content, so the prompt and the typed text are kept apart.
     */
    private String prompt;
    private String content;
    /**
     * An int that defaults to 0 when never set, so an unset position cannot be told apart from a
     * real 0.
     */
    private int position;

    public String getInfo_id() {
        return info_id;
    }

    public void setInfo_id(String info_id) {
        this.info_id = info_id;
    }

    public String getSource_cust_id() {
        return source_cust_id;
    }

    public void setSource_cust_id(String source_cust_id) {
        this.source_cust_id = source_cust_id;
    }

    public String getSource_cust_name() {
        return source_cust_name;
    }

    public void setSource_cust_name(String source_cust_name) {
        this.source_cust_name = source_cust_name;
    }

    public String getSource_cust_enterprise() {
        return source_cust_enterprise;
    }

    public void setSource_cust_enterprise(String source_cust_enterprise) {
        this.source_cust_enterprise = source_cust_enterprise;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
