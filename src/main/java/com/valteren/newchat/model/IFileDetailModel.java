package com.valteren.newchat.model;

public interface IFileDetailModel {

    /**
     * absolutePath is either the target folder or the target file itself (ending in name). The
     * listener gets the saved file's absolute path and the progress in percent.
     */
    void downloadFile(String url, String absolutePath, String name, OnResponseListener listener);

    void cancel(String fdfs_url);
}
