package com.valteren.newchat.utils;

import android.text.TextUtils;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音首字母：按中文排序规则（GB2312一级字按拼音排列）与各声母的第一个字比较
 */
public class PinyinUtils {

    /**
     * 每个首字母对应的第一个汉字，与LETTERS一一对应
     */
    private static final String BOUNDARY = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /**
     * 一级字的最后一个字，之后的字无法判断
     */
    private static final String LAST = "座";

    private static PinyinUtils instance;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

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
            sb.append(c >= '\u4e00' && c <= '\u9fa5' ? getFirstLetter(String.valueOf(c)) : Character.toUpperCase(c));
        }
        return sb.toString();
    }

    private char getFirstLetter(String word) {
        if (collator.compare(word, BOUNDARY.substring(0, 1)) < 0 || collator.compare(word, LAST) > 0) {
            return '#';
        }
        int i = BOUNDARY.length() - 1;
        while (i > 0 && collator.compare(word, BOUNDARY.substring(i, i + 1)) < 0) {
            i--;
        }
        return LETTERS.charAt(i);
    }
}
