/*
 * Checks phone numbers and passwords with regular expressions, and masks part of a string.
 */
package com.valteren.newchat.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 11位手机号，1开头第二位3-9
     */
    public static boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 密码6-16位，须同时含字母和数字
     */
    public static boolean isValidPwd(String password) {
        // The lookaheads need at least one digit and one letter. Other characters count toward the
        // length, so "abc123!" passes.
        return !TextUtils.isEmpty(password) && Pattern.matches("^(?=.*[0-9])(?=.*[a-zA-Z]).{6,16}$", password);
    }

    /**
     * 把[start, end)之间的字符替换为replacement，如手机号中间四位替换为****
     */
    public static String replace(String str, String replacement, int start, int end) {
        if (TextUtils.isEmpty(str) || str.length() < end) {
            return str;
        }
        // Only end is checked against the length. For example, replace("13812345678", "****", 3,
        // 7) gives "138****5678".
        return str.substring(0, start) + replacement + str.substring(end);
    }
}
