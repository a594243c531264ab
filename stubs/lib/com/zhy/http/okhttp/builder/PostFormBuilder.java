// Stand-in for okhttputils 2.x PostFormBuilder: a POST of multipart/form-data file parts.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFiles;

    /**
     * Adds a file part; several parts may share a name.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
        multipart.addFormDataPart(name, filename, RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
        hasFiles = true;
        return this;
    }

    @Override
    public RequestCall build() {
        // No upload progress here: okhttputils wraps this body so Callback.inProgress reports the
        // bytes sent, which this stub never does.
        RequestBody body = hasFiles ? multipart.build() : new FormBody.Builder().build();
        return new RequestCall(request.url(url).post(body).build());
    }
}
