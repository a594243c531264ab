/*
 * onProgress has an empty default, so implementers may skip it.
 */
package com.valteren.newchat.model;

/**
 * model层结果回调
 */
public interface OnResponseListener<T> {

    void onSuccess(T bean);

    void onFailed(String msg, String tag);

    default void onProgress(long progress) {
    }
}
