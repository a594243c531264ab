/*
 * Keeps a static application context, sets up LitePal, and counts started activities to tell when
 * the app leaves and returns to the foreground. Once a stop has brought that count to zero, the
 * next start that raises it back to one calls checkGesture, which may put the gesture unlock
 * screen over the returning activity. The static flags are shared with other code: isCamera lets
 * callers skip the unlock once, and isIsForeground reports the inverse of isForeground.
 */
package com.valteren.newchat.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.activity.login.GestureLoginActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import org.litepal.LitePal;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getContext returns null to anything that runs before the Application is
     * created.
     */
    private static Context mContext;

    /**
     * 是否有界面在前台
     */
    private static boolean isForeground = false;

    /**
     * 拍照或选图时离开应用，返回时不弹手势密码
     */
    public static boolean isCamera = false;

    /**
     * Number of activities between onActivityStarted and onActivityStopped; when moving between
     * two screens the new one starts before the old one stops, so the count stays above zero.
     */
    private int startedCount = 0;
    /**
     * Set only when the count falls to zero, so a cold start, which has no earlier stop, never
     * triggers the unlock check.
     */
    private boolean wasBackground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        // Runs before any activity starts, so DataSupport models can be read and saved from the
        // first screen on.
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
                isForeground = true;
                // Example: screen A is open (count 1); the user leaves the app, A stops (count 0,
                // wasBackground true); on return A starts (count 1), so the check runs once and
                // the flag is cleared.
                if (startedCount == 1 && wasBackground) {
                    wasBackground = false;
                    checkGesture(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                // Clamped at zero so an extra stop callback cannot leave the count negative and
                // stop the next start from being counted as the first.
                if (startedCount <= 0) {
                    startedCount = 0;
                    isForeground = false;
                    wasBackground = true;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 从后台回到前台时，已登录且开启了手势密码则先解锁
     */
    private void checkGesture(Activity activity) {
        // The instanceof test keeps the unlock screen from opening over itself; the stored user
        // id, the stored gesture password and the gesture switch must all be present and on, and
        // the switch reads as off when it was never stored.
        if (isCamera || activity instanceof GestureLoginActivity
                || TextUtils.isEmpty(Constants.getUserInfo("itcode", this))
                || TextUtils.isEmpty(Constants.getUserInfo("gesture_pwd", this))
                || !(boolean) SharedPreferencesUtils.getInstance(this).get("gesture_status", false)) {
            return;
        }
        // Started from the returning activity, so the unlock screen opens on top of it.
        activity.startActivity(new Intent(activity, GestureLoginActivity.class));
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * True while no screen of the app is started, as both callers read it: a push then shows a
     * notification instead of reaching the open screens, and an ended session opens the login
     * screen only while a screen is shown.
     */
    public static boolean isIsForeground() {
        return !isForeground;
    }
}
