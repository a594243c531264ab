/*
 * Orders PinyinBean entries by their letter string, so "@" sorts first, "#" sorts last and all
 * other strings follow String.compareTo.
 */
package com.valteren.newchat.tool;

import com.valteren.newchat.bean.PinyinBean;

import java.util.Comparator;

/**
 * 按拼音首字母进行排序
 */
public class PinyinComparator implements Comparator<PinyinBean> {


    /**
     * Equality is tested first so that two "@" entries, or two "#" entries, compare as 0.
     * getLetters must not return null.
     */
    public int compare(PinyinBean o1, PinyinBean o2) {
        // "@" 排在最前，"#" 排在最后，其余按字母排序
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            // compareTo works on UTF-16 code units, so "A" against "C" gives -2, and uppercase
            // ASCII letters sort before lowercase ones.
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }

}
