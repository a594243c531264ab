/*
 * Robolectric tests that drive the app's start screens through real views: each test gets the
 * launcher's next intent or a logged-in HomeActivity from StandIn helpers, clicks views, and then
 * checks the next activity, the latest toast, or the user values read back through
 * Constants.getUserInfo and SharedPreferencesUtils. Results that arrive asynchronously are awaited
 * by polling a predicate with StandIn.waitFor. Fragment switches are flushed by idling the main
 * looper. StandIn.start runs before every test and StandIn.settle after it. SessionService is
 * driven by hand through startSession.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.activity.mine.SettingActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.fragment.home.AppFragment;
import com.valteren.newchat.fragment.home.DynamicFragment;
import com.valteren.newchat.fragment.home.HomePageFragment;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.fragment.home.MineFragment;
import com.valteren.newchat.service.SessionService;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: launcher, login in both modes, its errors, a stored login, log out. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context context;

    @Before
    public void setUp() {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even when the test throws, so settle happens after failures
        // too.
        StandIn.settle();
    }

    @Test
    public void launcherWithoutLoginOpensLogin() {
        // The component of the returned intent names the activity the launcher would start next.
        Intent next = StandIn.launch();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordLoginOpensHomeWithFiveTabs() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        assertEquals("s2021001", Constants.getUserInfo("itcode", context));
        // 0L is the default given when the key is absent, so any stored login time passes this
        // check.
        assertNotEquals(0L, SharedPreferencesUtils.getInstance(context).get("login_time", 0L));
        int[] tabs = {R.id.fl_home, R.id.fl_dynamic, R.id.fl_app, R.id.fl_message, R.id.fl_mine};
        Class<?>[] pages = {HomePageFragment.class, DynamicFragment.class, AppFragment.class,
                MessageFragment.class, MineFragment.class};
        // Runs from fl_mine down to fl_home, so every click moves to a different tab from the one
        // clicked before it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            home.findViewById(tabs[i]).performClick();
            // Runs the main-thread work queued by the click, such as the fragment transaction, so
            // the visibility check sees the new tab.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : home.getSupportFragmentManager().getFragments()) {
                // Only fragments that already built a view are checked: for tab i the pages[i]
                // fragment must be shown and every other one hidden, e.g. after clicking fl_app
                // only the AppFragment view reports isShown true.
                if (page.getView() != null) {
                    assertEquals("tab " + i, pages[i].isInstance(page), page.getView().isShown());
                }
            }
        }
    }

    @Test
    public void smsCodeLoginOpensHome() {
        // Built from the launcher's own intent, so the login screen gets whatever the launcher put
        // in it.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, StandIn.launch()).setup().get();
        StandIn.type(login, R.id.et_username, "13800000002");
        TextView send = login.findViewById(R.id.tv_sign_code_time);
        send.performClick();
        // Polls until the send button is disabled and shows a countdown of digits followed by
        // 秒后重新获取, e.g. "60秒后重新获取".
        StandIn.waitFor(() -> !send.isEnabled() && send.getText().toString().matches("\\d+秒后重新获取"));
        // The code is looked up for the same number typed into et_username above.
        StandIn.type(login, R.id.et_code, StandInServer.smsCode("13800000002"));
        login.findViewById(R.id.btn_login).performClick();
        // Finishing the login screen is the signal that the next started activity can be checked,
        // which must be HomeActivity.
        StandIn.waitFor(login::isFinishing);
        StandIn.next(login, HomeActivity.class);
        assertEquals("s2021002", Constants.getUserInfo("itcode", context));
    }

    @Test
    public void loginErrorsAreShown() {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, StandIn.launch()).setup().get();
        login.findViewById(R.id.tv_pwd).performClick();
        View button = login.findViewById(R.id.btn_login);
        button.performClick();
        // With the phone field empty the click only toasts the enter-a-number text.
        assertEquals(context.getString(R.string.text_input_phone_number), ShadowToast.getTextOfLatestToast());
        StandIn.type(login, R.id.et_username, "12345");
        // The button is disabled for a five-digit number, yet performClick still calls its click
        // listener, which gives the second toast.
        assertFalse(button.isEnabled());
        button.performClick();
        assertEquals(context.getString(R.string.text_input_sure_phone_number), ShadowToast.getTextOfLatestToast());
        StandIn.type(login, R.id.et_username, "13800000001");
        StandIn.type(login, R.id.et_pwd, "wrong123");
        button.performClick();
        // Answers to these logins arrive asynchronously, so the toast is polled: a known number
        // with a wrong password gives 密码错误, and an unknown number gives 账号不存在.
        StandIn.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.type(login, R.id.et_username, "13811112222");
        button.performClick();
        StandIn.waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // None of these error paths may leave the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void storedLoginGoesHomeAndRefreshesOrClears() {
        StandIn.login("13800000001", "abc12345");
        // Kept so the refresh below can be detected by the token changing.
        String token = Constants.getUserInfo("access_token", context);
        Intent next = StandIn.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        startSession();
        StandIn.waitFor(() -> !token.equals(Constants.getUserInfo("access_token", context)));
        // After refresh_token is overwritten, the next session run is expected to clear the stored
        // user, which shows as an empty itcode.
        SharedPreferencesUtils.getInstance(context).put("refresh_token", "used-or-forged");
        startSession();
        StandIn.waitFor(() -> Constants.getUserInfo("itcode", context).isEmpty());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        home.findViewById(R.id.fl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_system_setting).performClick();
        Activity setting = StandIn.next(home, SettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        // Logout asks for confirmation first, and only the positive button goes on to clear the
        // user.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> Constants.getUserInfo("itcode", context).isEmpty());
        StandIn.next(setting, LoginNewActivity.class);
    }

    /**
     * Runs SessionService once with create and a single onStartCommand (flags 0, startId 1), and
     * the service is not destroyed afterwards.
     */
    private void startSession() {
        // getNextStartedService removes the intent it returns, so the second call in the
        // stored-login test takes the next recorded intent or falls back to the
        // USER_SESSION_OVERDUE action.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent == null) {
            intent = new Intent(context, SessionService.class).setAction("android.intent.action.USER_SESSION_OVERDUE");
        }
        Robolectric.buildService(SessionService.class, intent).create().startCommand(0, 1);
    }
}
