/*
 * Same shape as IHttpCall, but both outcomes carry the unparsed response string.
 */
package com.valteren.newchat.okhttp;

/**
 * 返回原始字符串的请求回调
 */
public interface IHttpNewCall {

    void onSuccess(String json, String tag);

    void onFailure(String json, String msg, String tag);

    /**
     * 上传/下载进度，0-100
     */
    default void onProgress(int progress) {
    }
}
