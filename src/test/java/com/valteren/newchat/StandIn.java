package com.valteren.newchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.WelcomeActivity;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the stand-in servers once per JVM and waits for answers on the main looper.
 */
public final class StandIn {

    private static final long CAP_MS = 30000;

    private StandIn() {
    }

    public static void start() {
        try {
            StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        // The app's singletons outlive a test's application: start each test logged out.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    /** Starts the activity that the given one started last, or fails. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher screen, its one second passed: what it started next. */
    public static Intent launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(welcome).getNextStartedActivity();
    }

    /** Types into a field of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the launcher, logs in on the login screen with phone and password; returns home. */
    public static HomeActivity login(String phone, String password) {
        Activity login = Robolectric.buildActivity(
                com.valteren.newchat.activity.login.LoginNewActivity.class, launch()).setup().get();
        login.findViewById(R.id.tv_pwd).performClick();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_pwd, password);
        View button = login.findViewById(R.id.btn_login);
        button.performClick();
        waitFor(() -> login.isFinishing());
        return next(login, HomeActivity.class);
    }

    /**
     * For a test's end: runs the answers the app still has in flight until none has come for a
     * while, so that they land in this test and not in the next one's setup (where the finished
     * test's screens, e.g. a list binding its rows, no longer have a live context).
     */
    public static void settle() {
        long quiet = System.currentTimeMillis();
        long end = quiet + CAP_MS;
        while (System.currentTimeMillis() - quiet < 300 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quiet = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + CAP_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + CAP_MS + " ms");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
