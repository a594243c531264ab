/*
 * Turns OkHttpUtils responses into BaseBean results and reports them to an IHttpCall.
 * parseNetworkResponse runs first on the raw response, decrypts the body when asked, and builds
 * the bean. onResponse then routes that bean by its status code, while onError handles transport
 * failures. The class is abstract, so callers pass anonymous subclasses.
 */
package com.valteren.newchat.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.PrepostUtil;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class onCallBack extends Callback<BaseBean> {

    private String tag;
    private Context mContext;
    private boolean encryption;
    private IHttpCall httpCall;

    public onCallBack(Context context, IHttpCall httpCall, boolean encryption, String tag) {
        this.encryption = encryption;
        this.tag = tag;
        this.httpCall = httpCall;
        this.mContext = context;
    }

    @Override
    public BaseBean parseNetworkResponse(Response response, int id) throws Exception {
        // An empty body leaves bean null, which onResponse reports as a plain failure.
        BaseBean bean = null;
        String str = response.body().string();
        if (!str.isEmpty()) {
            String data = str;
            if (encryption) {
                try {
                    // If decryption throws, the undecrypted text is used instead.
                    data = PrepostUtil.afterPost(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // For a tag such as "api/user/info", the log prefix is "/info", the text from the last
            // slash onward.
            if (tag.contains("/")) {
                LogUtils.e(tag.substring(tag.lastIndexOf("/"), tag.length()) + "-----------" + data);
            } else {
                LogUtils.e(tag + "-----------" + data);
            }
            // Any body containing the text "translation" skips JSON parsing. The whole text
            // becomes the data of a bean with _code 200, so it is reported as a success.
            if (data.contains("translation")) {
                bean = new BaseBean();
                bean.set_code(200);
                bean.set_data(data);
            } else {
                bean = JsonUtils.getBaseBean(data, BaseBean.class);
            }
        }
        return bean;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // An error message containing "401" is treated as an expired session, which triggers
        // jumpSessionService before the failure callback.
        if (httpCall != null) {
            LogUtils.e(tag + "--------onError--", "请求失败:" + e.getMessage());
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("401")) {
                LogUtils.e(tag + "------token过期?");
                JumpActivityUtils.getInstance(mContext).jumpSessionService();
            } else {
                LogUtils.e(tag + "------token没有问题?");
            }
            LogUtils.e("--------" + e.getMessage());
            httpCall.onFailure(null, "请求失败", tag);
        } else {
            LogUtils.e(tag + "----onError--------" + "请求失败");
        }
    }

    @Override
    public void onResponse(BaseBean response, int id) {
        if (response != null) {
            if (httpCall != null) {
                // Both code fields are checked, and a value of 200 in either one counts as
                // success.
                if (response.get_code() == 200 || response.getCode() == 200) {

                    httpCall.onSuccess(response, tag);
                } else if (response.get_code() == 500) {
                    // For a 500, get_data() is the message; without it a generic failure text is used.
                    httpCall.onFailure(response, response.get_data() != null ? response.get_data().toString() : "请求失败", tag);
                } else {
                    // A 401 in the body also triggers jumpSessionService. Every other non-200,
                    // non-500 code reports the msg with ",请重试" appended.
                    if (response.get_code() == 401) {
                        LogUtils.e("------相应成功401");
                        JumpActivityUtils.getInstance(mContext).jumpSessionService();
                    }
                    httpCall.onFailure(response, response.getMsg() + ",请重试", tag);
                }
            } else {
                LogUtils.e("------onResponse------" + "请求失败");
            }
        } else {
            if (httpCall != null) {
                httpCall.onFailure(response, "请求失败", tag);
            } else {
                LogUtils.e("------onResponse------" + "请求失败");
            }
        }
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
        if (httpCall != null) {
            // progress is a 0 to 1 fraction scaled to a whole percent, so 0.456 becomes 45 after
            // truncation.
            httpCall.onProgress((int) (100 * progress));
        }
    }
}
