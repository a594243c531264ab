// Stand-in for okhttputils 2.x OkHttpRequestBuilder: url, tag and headers shared by every request builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Request.Builder request = new Request.Builder();

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * OkHttpUtils.cancelTag(tag) cancels the call.
     */
    public T tag(Object tag) {
        request.tag(tag);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        request.addHeader(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
