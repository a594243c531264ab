/*
 * Encodes text as Base64 of its UTF-8 bytes before sending and reverses it on receipt. NO_WRAP
 * keeps the output on one line, and decoding text that is not valid Base64 throws.
 */
package com.valteren.newchat.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 请求体与推送内容的编码：UTF-8字节的Base64（无换行）
 */
public class PrepostUtil {

    /**
     * 发送前编码
     */
    public static String prePost(String str) throws Exception {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 收到后解码
     */
    public static String afterPost(String str) throws Exception {
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
