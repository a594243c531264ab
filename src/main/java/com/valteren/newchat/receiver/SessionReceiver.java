/*
 * Handles the session-expiry broadcast: when the action matches, it shows a long toast, clears the
 * stored itcode value, calls ActivityUtils.finishActivity and opens LoginActivity.
 */
package com.valteren.newchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.login.LoginActivity;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

/**
 * SessionReceiver Description: 接收session过期广播，清除登录信息并跳转到登录页
 */
public class SessionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.USER_SESSION_OVERDUE")) {
            Toast.makeText(context, R.string.text_session_overdue, Toast.LENGTH_LONG).show();
            // Writes an empty string under itcode rather than removing the key.
            SharedPreferencesUtils.getInstance(context).put("itcode", "");
            ActivityUtils.finishActivity(); //结束此页面
            Intent i = new Intent(context, LoginActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
