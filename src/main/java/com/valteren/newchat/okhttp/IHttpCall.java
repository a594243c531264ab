/*
 * Callback for requests whose response is parsed into a BaseBean; onProgress is optional, since
 * its default does nothing.
 */
package com.valteren.newchat.okhttp;

import com.valteren.newchat.bean.BaseBean;

/**
 * 返回BaseBean的请求回调
 */
public interface IHttpCall {

    void onSuccess(BaseBean json, String tag);

    void onFailure(BaseBean json, String msg, String tag);

    /**
     * 上传/下载进度，0-100
     */
    default void onProgress(int progress) {
    }
}
