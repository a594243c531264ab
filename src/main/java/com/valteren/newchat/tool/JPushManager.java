/*
 * Registers the signed-in user's JPush alias and, once JPush accepts it, reports the binding to
 * the backend. setAlias posts the alias to an internal Handler, which calls
 * JPushInterface.setAlias. The result comes back to tagAliasCallback, which records
 * "jpush_alias_status" and retries failures through the same Handler. On success it calls
 * bindService, which records "jpush_bind_status". The caller's Handler receives 1 when work
 * starts, 0 on success and 2 when the retries run out. A single process-wide instance holds the
 * context, the caller's handler and the retry count.
 */
package com.valteren.newchat.tool;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IJPushModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.JPushModelImpl;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import java.util.Set;

public class JPushManager {
    private static JPushManager jPushManager;
    private static final int MSG_SET_ALIAS = 1001;
    private static Context mContext;
    private IJPushModel ijPushModel;
    private int repeat_count = 0;

    private JPushManager(Context context) {
        // The context lives in a static field and is set only by the first getInstance call;
        // contexts passed later are ignored.
        mContext = context;
        ijPushModel = new JPushModelImpl(mContext);
    }

    public static JPushManager getInstance(Context context) {
        if (jPushManager == null) {
            jPushManager = new JPushManager(context);
        }
        return jPushManager;
    }

    /**
     * 设置极光推送别名，结果通过 handler 回调
     */
    public void setAlias(Handler handler) {
        this.handler = handler;
        // Message 1 reaches the caller before the alias request is even posted.
        if (this.handler != null)
            handler.sendEmptyMessage(1);
        // The alias is the "itcode" user value with each "@", "." and "-" replaced by "_", so
        // "a.b-c@d" becomes "a_b_c_d".
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, Constants.getUserInfo("itcode", mContext).replace("@", "_").replace(".", "_").replace("-", "_")));
    }

    /**
     * 绑定极光推送到后台
     */
    private void bindService() {
        // Only the outcome is kept: the response body is ignored and a boolean flag is written to
        // preferences.
        ijPushModel.bindJPush(new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                SharedPreferencesUtils.getInstance(mContext).put("jpush_bind_status", true);
            }

            @Override
            public void onFailed(String message, String errorCode) {
                SharedPreferencesUtils.getInstance(mContext).put("jpush_bind_status", false);
            }
        });
    }

    /**
     * Replaced on each setAlias call, so result messages go to the handler of the most recent
     * caller.
     */
    private Handler handler;
    private TagAliasCallback tagAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String tag, Set<String> set) {
            switch (code) {
                case 0:
                    SharedPreferencesUtils.getInstance(mContext).put("jpush_alias_status", true);
                    // Resetting the counter on success gives a later failure the full five retries
                    // again.
                    repeat_count = 0;
                    // The backend is told about the binding only after JPush confirms the alias.
                    bindService();
                    if (handler != null)
                        handler.sendEmptyMessage(0);
                    break;
                case 6002:
                // Any other code stores a false status and retries the reported alias up to 5 times.
                // The handler gets 1 only on the first retry. After the fifth retry the counter
                // resets and the handler gets 2.
                default:
                    SharedPreferencesUtils.getInstance(mContext).put("jpush_alias_status", false);
                    if (repeat_count < 5) {
                        if (repeat_count == 0 && handler != null)
                            handler.sendEmptyMessage(1);
                        repeat_count++;
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, tag));
                    } else {
                        repeat_count = 0;
                        if (handler != null)
                            handler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it posts to the Looper of the thread that
     * first creates the instance, and that thread must have a Looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //极光推送的别名设置
                case MSG_SET_ALIAS:
                    // Passes the application context, not the stored one, and the retry path sends
                    // the callback's own string back through this same case.
                    JPushInterface.setAlias(mContext.getApplicationContext(), (String) msg.obj, tagAliasCallback);
                    break;
            }
        }
    };
}
