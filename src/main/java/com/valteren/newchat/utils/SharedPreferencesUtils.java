/*
 * Holds one shared instance bound to a single private preferences file, opened from the
 * application context so that no Activity is kept alive. The generic put and get pick the typed
 * SharedPreferences call from the runtime type of the value or the default. Beans are flattened
 * into one string entry per field, and a daily counter limits verification-code requests. All
 * writes use apply, so they reach memory at once and disk in the background.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.LoginTokenBean;
import com.valteren.newchat.bean.UserInfoNewBean;
import com.valteren.newchat.bean.UserSettingBean;

import java.util.Map;

/**
 * 应用唯一的SharedPreferences文件，按默认值/存入值的类型读写
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    /**
     * 每天最多获取验证码的次数
     */
    private static final int MAX_CODE_NUM = 5;

    private static SharedPreferencesUtils instance;
    private SharedPreferences sp;

    private SharedPreferencesUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesUtils(context);
        }
        return instance;
    }

    /**
     * 按value的类型保存
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Anything that is not a Boolean, Integer, Long or Float, including a Double, is
            // stored through toString, and null is stored as "".
            editor.putString(key, object == null ? "" : object.toString());
        }
        editor.apply();
    }

    /**
     * 按默认值的类型读取
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // The default decides which type is read. A key stored with another type than the
        // default's throws ClassCastException. A null default reads a string with a null fallback.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in the file, including the saved tokens and user fields.
        sp.edit().clear().apply();
    }

    /**
     * 保存登录令牌（access_token、token_type、refresh_token…）
     */
    public void saveLoginToken(Context context, LoginTokenBean bean) {
        putFields(bean);
    }

    /**
     * 保存登录用户信息，每个字段一项，由Constants.getUserInfo读取
     */
    public void saveUserInfo(Context context, UserSettingBean bean) {
        putFields(bean);
    }

    public void saveUserInfo(Context context, UserInfoNewBean mLogin) {
        putFields(mLogin);
    }

    private void putFields(Object bean) {
        if (bean == null) {
            return;
        }
        // Each bean property becomes a top-level string key, so bean field names share the key
        // space with every other key here. Nested values are stored as their JSON text and nulls
        // as "".
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        SharedPreferences.Editor editor = sp.edit();
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue() == null ? "" : entry.getValue().toString());
        }
        editor.apply();
    }

    /**
     * 是否还能获取验证码：同一天内最多MAX_CODE_NUM次
     *
     * @param timeKey 记录日期的键
     * @param numKey  记录次数的键
     */
    public boolean isValidateCode(Context context, String timeKey, String numKey) {
        // A stored date other than today, or no date at all, means a fresh day and always allows a
        // request.
        if (!TimeUtils.getTime(System.currentTimeMillis(), "yyyyMMdd").equals(get(timeKey, ""))) {
            return true;
        }
        // With the limit of 5, counts 0 to 4 allow a request and a count of 5 refuses it.
        return (int) get(numKey, 0) < MAX_CODE_NUM;
    }

    /**
     * 验证码发送成功后记一次
     */
    public void setValidateCode(Context context, String timeKey, String numKey) {
        String today = TimeUtils.getTime(System.currentTimeMillis(), "yyyyMMdd");
        // On a new day the count restarts, so yesterday's 5 becomes 1 today.
        int num = today.equals(get(timeKey, "")) ? (int) get(numKey, 0) : 0;
        put(timeKey, today);
        put(numKey, num + 1);
    }
}
