/*
 * Builds sort keys for names from the first pinyin letter of each Chinese character, and
 * upper-cases every other character.
 */
package com.valteren.newchat.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音首字母：取pinyin4j给出的第一个读音
 */
public class PinyinUtils {

    private static PinyinUtils instance;

    public static synchronized PinyinUtils getInstance() {
        if (instance == null) {
            instance = new PinyinUtils();
        }
        return instance;
    }

    /**
     * 用于排序的拼音串，至少一个字符，空名字返回"#"
     */
    public String getPinYin(String userName) {
        String letters = getPinYinFirstLetter(userName);
        // A null name, an empty name or one that trims to nothing sorts under "#".
        return TextUtils.isEmpty(letters) ? "#" : letters;
    }

    /**
     * 每个字的拼音首字母（大写），如"张三"为"ZS"；非汉字原样保留，无法判断的汉字为"#"
     */
    public String getPinYinFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            // Only the basic CJK Unified Ideographs block goes through pinyin4j, so "Tom李" becomes
            // "TOML".
            sb.append(c >= '\u4e00' && c <= '\u9fa5' ? getFirstLetter(c) : Character.toUpperCase(c));
        }
        return sb.toString();
    }

    private char getFirstLetter(char c) {
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        // A character with several readings uses the first one, and one that pinyin4j cannot read
        // becomes '#'.
        return pinyins == null ? '#' : Character.toUpperCase(pinyins[0].charAt(0));
    }
}
