/*
 * Wraps fastjson for the rest of the app: it builds the common request body that carries the
 * device id, turns strings into beans, lists, JSONObject or JSONArray, and reads single fields.
 * The bean and list parsers catch every exception, log it and return null, so callers must check
 * for null. The other parsers let fastjson's exceptions reach the caller.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * fastjson的解析与请求体的公共部分
 */
public class JsonUtils {

    /**
     * 请求体的公共字段：设备号，服务端据此判断单点登录
     */
    public static JSONObject getJson(Context context) {
        JSONObject json = new JSONObject();
        json.put("imei", DeviceUtils.getDeviceId(context));
        return json;
    }

    /**
     * 解析为对象，内容为空或格式不对时返回null
     */
    public static <T> T getBaseBean(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtils.e("getBaseBean----" + e.getMessage());
            return null;
        }
    }

    /**
     * 解析为列表，内容为空或格式不对时返回null
     */
    public static <T> List<T> getArrayBean(String json, Class<T> clazz) {
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            LogUtils.e("getArrayBean----" + e.getMessage());
            return null;
        }
    }

    public static JSONObject getJsonObject(String json) {
        return JSON.parseObject(json);
    }

    public static JSONArray getJsonArray(String json) {
        return JSON.parseArray(json);
    }

    public static JSONArray getJsonArray(List<?> list) {
        // JSON.toJSON turns a List into a JSONArray, which is why this cast holds.
        return (JSONArray) JSON.toJSON(list);
    }

    /**
     * 取json中key对应的值，没有时返回""
     */
    public static String getString(String json, String key) {
        // Empty text or text that is not an object, such as an array, returns "" before any
        // parsing, so bad input never throws here. A missing key or a JSON null value also gives
        // "".
        if (TextUtils.isEmpty(json) || !JSON.isValidObject(json)) {
            return "";
        }
        String value = JSON.parseObject(json).getString(key);
        return value == null ? "" : value;
    }

    public static long getLong(String json, String key) {
        // getLongValue gives 0 when the key is absent. No validity check is made first, unlike
        // getString.
        return JSON.parseObject(json).getLongValue(key);
    }

    public static boolean isJSONValid(String content) {
        return JSON.isValidObject(content) || JSON.isValidArray(content);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
