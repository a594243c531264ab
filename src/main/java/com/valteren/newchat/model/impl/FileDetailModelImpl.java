package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.model.IFileDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;

import java.io.File;

/**
 * 文件下载
 */
public class FileDetailModelImpl extends BaseHttpRequest implements IFileDetailModel {

    public FileDetailModelImpl(Context context) {
        super(context);
    }

    @Override
    public void downloadFile(String url, String absolutePath, String name, final OnResponseListener listener) {
        // Some callers pass the folder, others the target file itself; both end up as folder + name.
        File target = new File(absolutePath);
        String dir = target.getName().equals(name) ? target.getParent() : absolutePath;
        download(url, dir, name, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The download callback hands over the saved file's absolute path as the tag.
                listener.onSuccess(tag);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }
        });
    }

    /**
     * Downloads are tagged with their url. The key is host + "/" + path, and a path that is
     * already a full address is the url itself.
     */
    @Override
    public void cancel(String fdfs_url) {
        int start = fdfs_url.indexOf("http", 1);
        cancelRequest(start > 0 ? fdfs_url.substring(start) : fdfs_url);
    }
}
