/*
 * Passes OkHttpUtils responses to an IHttpNewCall as raw strings. parseNetworkResponse returns the
 * body text unchanged, and onResponse treats a non-empty body as success and an empty one as
 * failure. onError reports transport errors with a fixed message.
 */
package com.valteren.newchat.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.utils.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class onCallBackNew extends Callback<String> {

    private String tag;
    private Context mContext;
    private IHttpNewCall httpCall;

    public onCallBackNew(Context context, IHttpNewCall httpCall, String tag) {
        this.tag = tag;
        this.httpCall = httpCall;
        this.mContext = context;
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        String str = response.body().string();
        return str;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (httpCall != null) {
            LogUtils.e(tag + "--------onError--", "请求失败:" + e.getMessage());
            httpCall.onFailure(null, "请求失败", tag);
        } else {
            LogUtils.e("----onError--------" + "请求失败");
        }
    }

    @Override
    public void onResponse(String response, int id) {
        LogUtils.e("---response---" + response);
        // A null response and an empty string both count as empty here. httpCall is used without a
        // null check.
        if (!TextUtils.isEmpty(response)) {
            httpCall.onSuccess(response, tag);
        } else {
            httpCall.onFailure(null, "网络异常,请重试", tag);
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (httpCall != null) {
            // Scales the 0 to 1 fraction to a truncated percent, so 0.5 becomes 50.
            httpCall.onProgress((int) (100 * progress));
        }
    }
}
