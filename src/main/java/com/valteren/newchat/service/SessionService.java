/*
 * Refreshes an expired login session in the background when a start intent with action
 * "android.intent.action.USER_SESSION_OVERDUE" arrives while the network is available. It sends
 * the stored refresh token through LoginNewModelImpl. On success it stores the user info decoded
 * from the new access token, the token itself and the login time, then broadcasts
 * "android.intent.action.USER_SESSION_UPDATE". On failure it wipes the stored preferences and,
 * when the app is not in the foreground, opens LoginNewActivity. A static flag keeps a second
 * refresh from starting while one is pending.
 */
package com.valteren.newchat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.application.MyApplication;
import com.valteren.newchat.bean.LoginTokenBean;
import com.valteren.newchat.bean.UserInfoNewBean;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

public class SessionService extends Service {
    /**
     * Static, so it outlives any single service instance. It is set to true just before a request
     * and cleared in each callback and in the catch block.
     */
    private static boolean isSession = false;
    private final String REFRESH_TOKEN = "refresh_token";

    public SessionService() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Checked once without the lock for the common busy case, then again inside the lock, so
        // two start commands that both pass the first check do not both begin a refresh.
        if (!isSession)
            synchronized (this) {
                if (!isSession) {
                    // Offline starts, null intents and other actions leave the flag false and do
                    // nothing, so a later overdue intent can still trigger a refresh.
                    if (NetUtils.isNetworkAvailable(this)) {
                        if (intent != null) {
                            String action = intent.getAction();
                            if ("android.intent.action.USER_SESSION_OVERDUE".equals(action)) {
                                isSession = true;
                                ILoginNewModel loginModel = new LoginNewModelImpl(this);
                                try {
                                    // The refresh token comes from preferences under
                                    // "refresh_token", with an empty string returned when nothing
                                    // is stored.
                                    loginModel.refreshToken(
                                            "YOUR_CLIENT_ID", "refresh_token",
                                            (String) SharedPreferencesUtils.getInstance(this).get(REFRESH_TOKEN, ""),
                                            new OnResponseListener<LoginTokenBean>() {
                                                @Override
                                                public void onSuccess(LoginTokenBean bean) {
                                                    // The user info is the payload part of the JWT access token
                                                    UserInfoNewBean mLogin = JsonUtils.getBaseBean(new String(Base64.decode(bean.getAccess_token().split(new String("\\."))[1], Base64.URL_SAFE)), UserInfoNewBean.class);

                                                    // The decoded text is the middle segment of the
                                                    // access token split on ".", read with
                                                    // Base64.URL_SAFE and then parsed as JSON. The user
                                                    // info, then the token pair, then "login_time" in
                                                    // epoch milliseconds are all stored before the
                                                    // update broadcast goes out.
                                                    SharedPreferencesUtils.getInstance(SessionService.this).saveUserInfo(SessionService.this, mLogin);

                                                    SharedPreferencesUtils.getInstance(SessionService.this).saveLoginToken(SessionService.this, bean);

                                                    SharedPreferencesUtils.getInstance(SessionService.this).put("login_time", System.currentTimeMillis());

                                                    Intent file_complete = new Intent();
                                                    file_complete.setAction("android.intent.action.USER_SESSION_UPDATE");
                                                    sendBroadcast(file_complete);
                                                    // Cleared last, after everything is stored, so the
                                                    // next overdue intent can start a fresh refresh.
                                                    isSession = false;

                                                }

                                                @Override
                                                public void onFailed(String message, String errorCode) {
                                                    // Wipes every stored preference, including the
                                                    // refresh token, so later refresh attempts have no
                                                    // stored token to send.
                                                    SharedPreferencesUtils.getInstance(SessionService.this).clear();
                                                    // The login screen is pushed only while the app is
                                                    // in the background. FLAG_ACTIVITY_NEW_TASK is
                                                    // required when starting an activity from a service
                                                    // context, and ActivityUtils.finishActivity runs
                                                    // after the start.
                                                    if (!MyApplication.isIsForeground()) {
                                                        Intent toLoginActivity = new Intent(SessionService.this, LoginNewActivity.class);
                                                        toLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(toLoginActivity);
                                                        ActivityUtils.finishActivity();
                                                    }
                                                    isSession = false;
                                                }
                                            });

                                } catch (Exception e) {
                                    // Without resetting here, an exception thrown synchronously by
                                    // refreshToken would leave the flag set and block every later
                                    // refresh.
                                    e.printStackTrace();
                                    isSession = false;
                                }
                            }
                        }
                    }

                }
            }
        // The restart mode is whatever the base Service implementation returns; no value is chosen
        // here.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
