/*
 * Lets entries expose and accept the letters string used to sort them.
 */
package com.valteren.newchat.bean;

/**
 * 按拼音首字母排序的条目
 */
public interface PinyinBean {

    String getLetters();

    void setLetters(String letters);
}
