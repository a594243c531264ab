/*
 * Outer wrapper for a server reply that has fields for both reply shapes. fastjson fills whichever
 * fields the reply contains and leaves the others at 0 or null, so callers tell the shapes apart
 * by which fields are set.
 */
package com.valteren.newchat.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 接口返回的外层数据：新接口用 code/msg/data，旧接口用 _code/_data/_time
 */
public class BaseBean {
    private int code;
    private String msg;
    /**
     * Typed Object because each endpoint puts a different shape here; fastjson usually leaves a
     * JSONObject or JSONArray, which callers then convert.
     */
    private Object data;
    private int _code;
    private Object _data;
    private long _time;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * fastjson names a get_ or set_ accessor after the text that follows the underscore, so
     * without this name the pair would map to code and clash with getCode; the same holds for the
     * _data and _time accessors below.
     */
    @JSONField(name = "_code")
    public int get_code() {
        return _code;
    }

    @JSONField(name = "_code")
    public void set_code(int _code) {
        this._code = _code;
    }

    @JSONField(name = "_data")
    public Object get_data() {
        return _data;
    }

    @JSONField(name = "_data")
    public void set_data(Object _data) {
        this._data = _data;
    }

    @JSONField(name = "_time")
    public long get_time() {
        return _time;
    }

    @JSONField(name = "_time")
    public void set_time(long _time) {
        this._time = _time;
    }
}
