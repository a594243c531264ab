/*
 * Wraps the app's HTTP calls behind one shared instance and uses two request paths. doPost and
 * delivery send requests through a private OkHttpClient with 10-second connect and read timeouts,
 * then hand results back through a Handler. The PUT, GET, string-post, upload and download methods
 * build requests with OkHttpUtils and pass results to onCallBackNew, onCallBack or onFileCallBack.
 * Most methods add an Authorization header made from the stored token_type and access_token, which
 * are read from SharedPreferencesUtils on every call. The tag argument comes back in the callbacks
 * so callers can tell responses apart.
 */
package com.valteren.newchat.okhttp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ErrorBean;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {

    /**
     * The no-argument Handler binds to the Looper of the thread that runs the constructor, which
     * is the first getInstance call, so delivery's callbacks run on that thread.
     */
    private Handler mDelivery;
    private Context mContext;
    /**
     * Only delivery uses this client; the OkHttpUtils-based methods go through httpUtils or the
     * static OkHttpUtils builders instead.
     */
    private OkHttpClient okHttpClient;
    private static HttpClient mInstance;
    /**
     * Media type for the JSON bodies sent by the JSON doPost, doPut and postString.
     */
    private final MediaType CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8");
    private OkHttpUtils httpUtils;

    /**
     * Private so that instances come only from getInstance.
     */
    private HttpClient(Context context) {
        mDelivery = new Handler();
        mContext = context;
        okHttpClient = new OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS).build();
        httpUtils = OkHttpUtils.getInstance();
    }

    /**
     * 单例模式
     * dcl
     */
    public static HttpClient getInstance(Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one. The context
        // from the first call is kept, and later context arguments are ignored.
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 提交表单 POST
     */
    public void doPost(String url, Map<String, String> params, final IHttpNewCall callback, final String tag) {
        // Each map entry becomes one form field, so {"a":"1","b":"2"} gives a form-encoded body
        // a=1&b=2. This variant sends no Authorization header.
        FormBody.Builder body = new FormBody.Builder();
        for (String key : params.keySet()) {
            body.add(key, params.get(key));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        delivery(request, callback, tag);
    }

    public void doPost(String url, JSONObject params, final IHttpNewCall callback, final String tag) {
        RequestBody body = RequestBody.create(CONTENT_TYPE, params.toString());
        // The header value joins token_type and access_token with a space, so "Bearer" and
        // "abc123" give "Bearer abc123". Both are read again on each call, so a newly stored token
        // takes effect at once.
        Request request = new Request.Builder().addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).url(url).post(body).build();
        delivery(request, callback, tag);
    }

    /**
     * 网络请求
     */
    public void delivery(final Request request, final IHttpNewCall callback, final String tag) {
        // enqueue runs the call on OkHttp's dispatcher threads, and both callbacks below switch to
        // mDelivery before calling the caller's callback.
        okHttpClient.newCall(request).enqueue(new Callback() {
            /**
             * 返回异常
             */
            @Override
            public void onFailure(final Call call, final IOException e) {
                // For transport failures, the exception message is passed as both the raw content
                // and the display message.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("----onFailure----" + e.getMessage());
                        callback.onFailure(e.getMessage(), e.getMessage(), tag);
                    }
                });
            }

            /**
             * 收到响应
             */
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the OkHttp thread and captured in content. A response
                // body can be consumed only once, so the posted Runnable reuses this string.
                final String content = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(tag + "---" + response.code() + "-----Response---" + content);
                        // isSuccessful covers status codes 200 to 299, and in that case the raw
                        // body string goes to onSuccess unparsed.
                        if (response.isSuccessful()) {
                            callback.onSuccess(content, tag);
                        } else {
                            // Error bodies are parsed by shape. JSON containing the text "code" is
                            // read as a BaseBean and its msg is used. Other JSON is read as an
                            // ErrorBean and its error_description is used. Empty or non-JSON
                            // bodies get the fixed server-error text.
                            if (!TextUtils.isEmpty(content) && JsonUtils.isJSONValid(content)) {
                                if (content.contains("code")) {
                                    BaseBean bean = JsonUtils.getBaseBean(content, BaseBean.class);
                                    callback.onFailure(content, bean.getMsg(), tag);
                                } else {
                                    ErrorBean bean = JsonUtils.getBaseBean(content, ErrorBean.class);
                                    callback.onFailure(content, bean.getError_description(), tag);
                                }
                            } else {
                                callback.onFailure(content, "服务器错误", tag);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * PUT 提交json
     */
    public void doPut(String url, JSONObject json, final IHttpNewCall callback, final String tag) {
        // The response is handled as a raw string by onCallBackNew, which reports an empty body as
        // a failure.
        RequestBody body = RequestBody.create(CONTENT_TYPE, json.toString());
        httpUtils.put().url(url).addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).requestBody(body).build().execute(new onCallBackNew(mContext, callback, tag) {
        });
    }

    /**
     * GET 请求
     */
    public void doGet(String url, Map<String, String> params, String tag, IHttpNewCall callback) {
        ((GetBuilder) httpUtils.get().url(url)).params(params).build().execute(new onCallBackNew(mContext, callback, tag) {
        });
    }

    /**
     * 同步请求 不推荐
     */
    public String doGetSync(String url, Map<String, String> params) {
        // Returns the body text of a blocking GET, or the empty string if an IOException occurs.
        // It runs on the calling thread, and Android forbids network calls on the main thread.
        String requestCode = "";
        try {
            Response response = ((GetBuilder) httpUtils.get().url(url)).params(params).build().execute();
            requestCode = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return requestCode;
    }

    /**
     * 上传文件 string格式
     */
    public void checkFileString(String url, JSONObject json, String tag, boolean encryption, IHttpCall callback) {
        // Sends the JSON as a string body and parses the reply into a BaseBean through onCallBack.
        // Unlike postString, it sets no media type and no request tag.
        httpUtils.postString().url(url).addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).content(json.toString()).build().execute(new onCallBack(mContext, callback, encryption, tag) {
        });
    }

    /**
     * 数据转换为json的 post方式
     *
     * @param encryption 是否对返回数据解密
     */
    public void postString(String url, JSONObject json, String tag, boolean encryption, IHttpCall callback) {
        // A null json sends an empty body. The request tag is the URL, so cancelRequest(url) can
        // cancel this call; the tag argument only goes to onCallBack for logging and callbacks.
        httpUtils.postString().url(url).mediaType(CONTENT_TYPE)
                .addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                        SharedPreferencesUtils.getInstance(mContext).get("access_token", "")))
                .content(json == null ? "" : json.toString()).tag(url).build()
                .execute(new onCallBack(mContext, callback, encryption, tag) {
                });
    }

    /**
     * get 方式的数据请求
     */
    public void getString(String url, Map<String, Object> map, String tag, boolean encryption, IHttpCall callback) {
        // With a null map the URL is used as given; otherwise doGetJson appends the non-null
        // entries as a query string.
        String url1 = url;
        if (map != null) {
            url1 = doGetJson(url, map);
        }
        httpUtils.get().addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).url(url1)
                .build().execute(new onCallBack(mContext, callback, encryption, tag) {
        });
    }

    /**
     * 上传文件
     */
    public void uploadFile(String url, File file, String tag, boolean encryption, IHttpCall callback) {
        // If the file's EXIF orientation is nonzero, the decoded bitmap is rotated by that degree
        // and saved back over the same path. The file on disk is therefore changed before it is
        // sent.
        int degree = ImageUtils.getInstance().getExifOrientation(file.getAbsolutePath());
        if (degree != 0) {
            Bitmap bitmap = ImageUtils.getInstance().rotaingImageView(degree, BitmapFactory.decodeFile(file.getAbsolutePath()));
            FileUtils.saveBmpToPath(bitmap, file.getAbsolutePath());
        }
        OkHttpUtils.post().url(url).addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).addFile("file", file.getName(), file).build().execute(new onCallBack(mContext, callback, encryption, tag) {
        });
    }

    /**
     * 批量上传文件
     */
    public void uploadFile(String url, List<String> paths, String tag, boolean encryption, IHttpCall callback) {
        // Every path becomes its own part under the form field name "files".
        PostFormBuilder formBuilder = OkHttpUtils.post().url(url).addHeader("Content-Type", "multipart/form-data")
                .addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                        SharedPreferencesUtils.getInstance(mContext).get("access_token", "")));
        for (int i = 0; i < paths.size(); i++) {
            // Only paths ending in ".jpg", "jpeg" or "png" are recompressed in place by
            // qualityCompress. The check is case-sensitive, so "a.JPG" is skipped.
            if (paths.get(i).endsWith(".jpg") || paths.get(i).endsWith("jpeg") || paths.get(i).endsWith("png")) {
                ImageUtils.qualityCompress(BitmapFactory.decodeFile(paths.get(i)), new File(paths.get(i)));
            }
            // The orientation check runs on every path, image or not, after any recompression.
            int degree = ImageUtils.getInstance().getExifOrientation(paths.get(i));
            if (degree != 0) {
                Bitmap bitmap = ImageUtils.getInstance().rotaingImageView(degree, BitmapFactory.decodeFile(paths.get(i)));
                FileUtils.saveBmpToPath(bitmap, paths.get(i));
            }
            File file = new File(paths.get(i));
            formBuilder.addFile("files", file.getName(), file);
        }
        formBuilder.build().execute(new onCallBack(mContext, callback, encryption, tag) {
        });
    }

    /**
     * Cancels OkHttpUtils requests whose tag equals the given value. Of the methods here, only
     * postString and get set a tag, and it is the URL. Calls sent through delivery are not
     * affected.
     */
    public void cancelRequest(String tag) {
        httpUtils.cancelTag(tag);
    }

    /**
     * 文件下载
     */
    public void get(String url, String destFileDir, String destFileName, IHttpCall callBack) {
        // Saves the download to destFileDir/destFileName through onFileCallBack. The URL is the
        // request tag, so cancelRequest(url) stops the download.
        LogUtils.e("--------" + destFileDir + "---" + destFileName);
        OkHttpUtils.get().url(url).addHeader("Authorization", String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""))).tag(url).build().execute(new onFileCallBack(destFileDir, destFileName, callBack));
    }

    /**
     * Joins key=value pairs with '&' for the non-null values, in map iteration order. For example,
     * /list with {page=1, q=null, size=20} gives /list?page=1&size=20. If every value is null, the
     * URL is returned unchanged.
     */
    private String doGetJson(String url, Map<String, Object> map) {
        String doGetStr = "";
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                if (doGetStr.equals("")) {
                    doGetStr = key + "=" + map.get(key);
                } else {
                    doGetStr = doGetStr + "&" + key + "=" + map.get(key);
                }
            }
        }
        if (!TextUtils.isEmpty(doGetStr)) {
            url = url + "?" + doGetStr;
        }
        return url;
    }
}
