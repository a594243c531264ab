/*
 * Posts app notifications and clears them. Both notifity overloads build a Notification that
 * auto-cancels on tap and opens an activity. They then apply two stored preferences: "isshock"
 * chooses vibration or lights, and "isvoice" plays a sound through SoundUtil alongside the
 * notification. Both overloads post under the same id, so each new notification replaces the
 * previous one instead of stacking. cancelNotifity removes every notification this app has posted.
 */
package com.valteren.newchat.widget;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.SoundUtil;

public class MyNotification {

    /**
     * A fixed id shared by both overloads; reusing it is what makes a later notification overwrite
     * an earlier one.
     */
    private static final int NOTIFYID_1 = 1;

    /**
     * TargetApi only silences lint about newer API use; it does not stop the method from running
     * on older releases.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void notifity(Context context, MessageBean bean, String title) {
        //取得系统的通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i;
        // The message types "kcbnaming" and "approval" open the message's local URL in
        // WebViewActivity, under the key "url" in a bundle stored as the "bundleParam" extra.
        // Every other type opens HomeActivity. The same test below picks the title, text and
        // ticker.
        if (bean.getMsgType().equals("kcbnaming") || bean.getMsgType().equals("approval")) {
            i = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", bean.getContent().getUrl().getLocal());
            i.putExtra("bundleParam", bundle);
        } else {
            i = new Intent(context, HomeActivity.class);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap opens the latest message's URL.
        PendingIntent pit = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder mBuilder = new Notification.Builder(context);
        // For the two web types, the sender's English name is the title and the message text is
        // the body. Otherwise the caller's title and a generic new-message label are used.
        mBuilder.setContentTitle((bean.getMsgType().equals("kcbnaming") || bean.getMsgType().equals("approval")) ? bean.getUserNameEn() : title)  // 标题
                .setContentText((bean.getMsgType().equals("kcbnaming") || bean.getMsgType().equals("approval")) ? bean.getContent().getTxt() : context.getResources().getString(R.string.text_new_msg_notication_lable)) // 内容
                .setTicker((bean.getMsgType().equals("kcbnaming") || bean.getMsgType().equals("approval")) ? bean.getContent().getTxt() : context.getResources().getString(R.string.text_new_msg_notication_lable))
                .setWhen(System.currentTimeMillis())  // 发送的时间
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏上显示的图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))//设置通知中的图标
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)// 设置通知时要触发的震动和灯光效果
                .setAutoCancel(true) // 设置点击通知消失
                .setContentIntent(pit);

        // Defaults to true when unset. setDefaults replaces the combined value set above, so the
        // result is vibration only or lights only, never both.
        Boolean isshock = (Boolean) SharedPreferencesUtils.getInstance(context).get(
                "isshock", true);
        if (isshock) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Boolean isvoice = (Boolean) SharedPreferencesUtils.getInstance(context).get(
                "isvoice", true);
        // The sound is played by SoundUtil rather than set on the builder; the preference defaults
        // to on when unset.
        if (isvoice) {
            SoundUtil.getInstance().play(context,R.raw.newdatatoast);
        }
        // getNotification() produces the final Notification from everything set on the builder.
        Notification notification = mBuilder.getNotification();
        manager.notify(NOTIFYID_1, notification);
    }

    /**
     * 发送推送通知
     * @param context
     * @param title
     * @param msg
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static void notifity(Context context, String title, String msg) {

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i;
        i = new Intent(context, HomeActivity.class);
        // With flags 0, an existing matching PendingIntent is reused as it is.
        PendingIntent pit = PendingIntent.getActivity(context, 0, i, 0);
        Notification.Builder mBuilder = new Notification.Builder(context);
        mBuilder.setContentTitle(title)  // 标题
                .setContentText(msg) // 内容
                .setTicker(title)
                .setWhen(System.currentTimeMillis())  // 发送的时间
                .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏上显示的图标
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_launcher))//设置通知中的图标
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)// 设置通知时要触发的震动和灯光效果
                .setAutoCancel(true) // 设置点击通知消失
                .setContentIntent(pit);

        Boolean isshock = (Boolean) SharedPreferencesUtils.getInstance(context).get(
                "isshock", true);
        // Same handling as in the message overload: vibration only or lights only, depending on
        // the stored preference.
        if (isshock) {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        }
        Boolean isvoice = (Boolean) SharedPreferencesUtils.getInstance(context).get(
                "isvoice", true);
        if (isvoice) {
            SoundUtil.getInstance().play(context,R.raw.newdatatoast);
        }

        Notification notification = mBuilder.getNotification();

        manager.notify(NOTIFYID_1, notification);
    }


    /**
     * 取消通知
     *
     * @param context
     */
    public static void cancelNotifity(Context context) {

        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Clears every notification posted by this app, not only the one under NOTIFYID_1.
        manager.cancelAll();

    }
}
