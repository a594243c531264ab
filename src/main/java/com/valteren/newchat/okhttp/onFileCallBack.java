/*
 * Relays a FileCallBack download to an IHttpCall. On success, the saved file's absolute path is
 * passed in the tag position with a null result. On error, the exception message is passed.
 * Progress is converted to a whole percent.
 */
package com.valteren.newchat.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class onFileCallBack extends FileCallBack {

    private IHttpCall httpCall;

    public onFileCallBack(String destFileDir, String destFileName, IHttpCall callBack) {
        super(destFileDir, destFileName);
        httpCall = callBack;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        httpCall.onFailure(null, e.getMessage(), "");
    }

    @Override
    public void onResponse(File response, int id) {
        httpCall.onSuccess(null, response.getAbsolutePath());
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        if (httpCall != null) {
            httpCall.onProgress((int) (100 * progress));
        }
    }
}
