/*
 * One emoji entry: a numeric id, the character text and a face name, with no logic of its own.
 */
package com.valteren.newchat.bean;

/**
 * 表情
 */
public class EmojiBean {
    private int id;
    private String character;
    private String faceName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
