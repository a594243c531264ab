// Stand-in for the JPush client's JPushInterface: keeps this process's alias (the key a stand-in push
// service delivers by) and names the broadcast actions and extras that receiver/MyJGReceiver handles.
// While an alias is set, a background thread fetches the pushes queued for it from the stand-in push
// service (GET http://127.0.0.1/jpush/<alias>, a JSON array of messages) and sends each as the
// MESSAGE_RECEIVED broadcast, the message in EXTRA_MESSAGE as the service sent it.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static volatile String alias = "";
    private static volatile Context appContext;
    private static Thread poller;

    /**
     * Sets (or with "" clears) the alias; the callback gets code 0 on the main thread.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        JPushInterface.alias = alias == null ? "" : alias;
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (JPushInterface.class) {
            if (poller == null) {
                poller = new Thread(JPushInterface::poll, "jpush-stand-in");
                poller.setDaemon(true);
                poller.start();
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.gotResult(0, alias, null);
                }
            }
        });
    }

    /**
     * The alias last set in this process ("" when none).
     */
    public static String getAlias() {
        return alias;
    }

    private static void poll() {
        final Handler main = new Handler(Looper.getMainLooper());
        while (true) {
            try {
                Thread.sleep(200);
                String a = alias;
                if (a.isEmpty()) {
                    continue;
                }
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/jpush/" + URLEncoder.encode(a, "UTF-8")).openConnection();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                }
                JSONArray pushes = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < pushes.length(); i++) {
                    final Context context = appContext;
                    final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName())
                            .setPackage(context.getPackageName()).putExtra(EXTRA_MESSAGE, pushes.getString(i));
                    main.post(() -> context.sendBroadcast(intent));
                }
            } catch (Exception e) {
                // the push service is not up yet, or this alias has nothing queued: try again
            }
        }
    }
}
