/*
 * Gathers the server endpoint strings, the default-avatar resource ids and two lookup helpers.
 * getUserDefaultHead picks an avatar drawable from a sex flag. getUserInfo reads one saved login
 * value by key and always returns text.
 */
package com.valteren.newchat.constant;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.utils.SharedPreferencesUtils;

/**
 * 常量
 */
public class Constants {

    /**
     * 应用中心全部应用
     */
    public static final String APP_APPS = "http://api.school.example/appapi/api/v1/apps";

    /**
     * 应用中心轮播图
     */
    public static final String APP_SLIDES = "http://api.school.example/appapi/api/v1/slides";

    /**
     * 检查新版本
     */
    public static final String APP_APP_VERSIONS = "http://api.school.example/appapi/api/v1/appversions";

    /**
     * 意见反馈
     */
    public static final String APP_FEEDBACKS = "http://api.school.example/appapi/api/v1/feedbacks";

    /**
     * 翻译，后接待翻译的文字
     */
    public static final String TRANSLATIONURL = "http://api.chat-service.example/nativeapi/translate?q=";

    /**
     * 默认头像
     */
    public static final int USER_DEFAULT = R.mipmap.icon_user_default;

    /**
     * 图片加载中的占位图
     */
    public static final int USER_PLACEHOLDER = R.mipmap.icon_defalut;

    /**
     * 按性别取默认头像
     */
    public static int getUserDefaultHead(boolean isMan) {
        // true gives the men icon and false gives the women icon; there is no third option.
        return isMan ? R.mipmap.icon_men : R.mipmap.icon_women;
    }

    /**
     * 登录用户信息，登录时逐项保存在SharedPreferences中，没有时返回""
     */
    public static String getUserInfo(String key, Context context) {
        // The whole stored map is fetched and one key is picked from it, so a missing key and a
        // null value both give null at this step.
        Object value = SharedPreferencesUtils.getInstance(context).getAll().get(key);
        // Any non-null value becomes text through toString, so a stored Integer 3 comes back as
        // "3". Callers such as DBHelper get "" instead of null.
        return value == null ? "" : value.toString();
    }
}
