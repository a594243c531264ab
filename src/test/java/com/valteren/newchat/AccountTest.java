/*
 * Drives the account screens end to end under Robolectric. Each test builds or follows activities
 * with the StandIn helpers, types into fields, clicks, and then waits for toasts, dialogs or
 * finishing. Results are checked against StandInServer tables and the stored user info. setUp
 * copies every row of the accounts table and tearDown writes the copies back, so tests that change
 * passwords, phones or bindings leave later tests the same accounts. Toasts shown during a click
 * are asserted at once; the rest are awaited with waitToast or StandIn.waitFor.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.valteren.newchat.activity.ExitActivity;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.login.BindAccountActivity;
import com.valteren.newchat.activity.login.BindAccountInfoActivity;
import com.valteren.newchat.activity.login.ForgetPwdActivity;
import com.valteren.newchat.activity.login.FoundPwdActivity;
import com.valteren.newchat.activity.login.GestureLoginActivity;
import com.valteren.newchat.activity.login.LoginActivity;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.activity.login.SetPwdActivity;
import com.valteren.newchat.activity.mine.PhoneNumberVerifyActivity;
import com.valteren.newchat.activity.mine.SettingActivity;
import com.valteren.newchat.activity.mine.UpdatePhoneNumberActivity;
import com.valteren.newchat.activity.mine.setting.AccountSecurityActivity;
import com.valteren.newchat.activity.mine.setting.ChangeGesturePasswordActivity;
import com.valteren.newchat.activity.mine.setting.ChangePasswordActivity;
import com.valteren.newchat.activity.mine.setting.ChangePhoneNumberActivity;
import com.valteren.newchat.activity.mine.setting.GesturePasswordActivity;
import com.valteren.newchat.activity.mine.setting.SecurityVerityActivity;
import com.valteren.newchat.activity.mine.setting.SetPasswordActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.receiver.MyJGReceiver;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** Account jobs: recovery, binding, password and phone changes, gesture password, old login, single login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Maps each account key to a copy of that account's field map, taken before the test. The
     * copies are one level deep, so the field values themselves are shared.
     */
    private final Map<String, Map<String, Object>> saved = new LinkedHashMap<>();
    private Context context;

    @Before
    public void setUp() {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        ActivityUtils.finishActivity();
        synchronized (StandInServer.state()) {
            // Copying under the lock on StandInServer.state() keeps the snapshot from interleaving
            // with other code that locks the same object.
            StandInServer.<Map<String, Object>>table("accounts").forEach((k, v) -> saved.put(k, new LinkedHashMap<>(v)));
        }
    }

    /** The stand-in's accounts go back to how the test found them. */
    @After
    public void tearDown() {
        StandIn.settle();
        synchronized (StandInServer.state()) {
            Map<String, Map<String, Object>> accounts = StandInServer.table("accounts");
            // Drops accounts the test created. Each saved account is then refilled in place with
            // clear and putAll, so the inner map objects the table holds stay the same.
            accounts.keySet().retainAll(saved.keySet());
            saved.forEach((k, v) -> {
                accounts.get(k).clear();
                accounts.get(k).putAll(v);
            });
        }
    }

    @Test
    public void forgotPasswordOnLoginScreenResetsIt() {
        // StandIn.launch() supplies the intent the login screen starts with.
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class, StandIn.launch()).setup().get();
        login.findViewById(R.id.tv_reset).performClick();
        FoundPwdActivity found = StandIn.next(login, FoundPwdActivity.class);
        StandIn.type(found, R.id.et_phone, "13800000002");
        sendCode(found);
        // A wrong code goes first, to get the rejection toast; the real code is then read from
        // StandInServer.smsCode for this phone.
        StandIn.type(found, R.id.et_verification_code, "000000");
        StandIn.type(found, R.id.et_password, "newpass1");
        found.findViewById(R.id.btn_submit).performClick();
        waitToast("验证码错误");
        StandIn.type(found, R.id.et_verification_code, StandInServer.smsCode("13800000002"));
        found.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(found::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // A fresh login screen checks that the old password is now refused and the new one
        // accepted.
        LoginNewActivity again = Robolectric.buildActivity(LoginNewActivity.class, StandIn.launch()).setup().get();
        again.findViewById(R.id.tv_pwd).performClick();
        StandIn.type(again, R.id.et_username, "13800000002");
        StandIn.type(again, R.id.et_pwd, "abc12345");
        again.findViewById(R.id.btn_login).performClick();
        waitToast("密码错误");
        StandIn.login("13800000002", "newpass1");
    }

    @Test
    public void sessionOverdueOpensOldLoginThatLogsInByCode() {
        LoginActivity login = oldLogin();
        StandIn.type(login, R.id.et_username, "13800000001");
        StandIn.type(login, R.id.et_pwd, "wrong123");
        login.findViewById(R.id.btn_login).performClick();
        waitToast("密码错误,请重试");
        // Switches to code login, then logs in with the code StandInServer issued for the phone.
        login.findViewById(R.id.tv_login_by_sms).performClick();
        sendCode(login);
        StandIn.type(login, R.id.et_code, StandInServer.smsCode("13800000001"));
        login.findViewById(R.id.btn_login).performClick();
        StandIn.waitFor(login::isFinishing);
        StandIn.next(login, HomeActivity.class);
        assertEquals("s2021001", Constants.getUserInfo("itcode", context));
        // requests carry the token issued to this login
        String token = Constants.getUserInfo("access_token", context);
        assertEquals("s2021001", StandInServer.<Map<String, Object>>table("access_tokens").get(token).get("itcode"));
    }

    @Test
    public void oldForgotPasswordSetsNewOneTypedTwice() {
        LoginActivity login = oldLogin();
        login.findViewById(R.id.tv_reset).performClick();
        ForgetPwdActivity forget = StandIn.next(login, ForgetPwdActivity.class);
        StandIn.type(forget, R.id.et_phone, "13800000003");
        sendCode(forget);
        // Again a wrong code first; the rejection comes back later, so its toast is awaited.
        StandIn.type(forget, R.id.et_verification_code, "000000");
        forget.findViewById(R.id.btn_next).performClick();
        waitToast("验证码错误,请重试");
        StandIn.type(forget, R.id.et_verification_code, StandInServer.smsCode("13800000003"));
        forget.findViewById(R.id.btn_next).performClick();
        // The next screen starts after the click has returned, so its intent is awaited before
        // StandIn.next.
        StandIn.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        SetPwdActivity set = StandIn.next(forget, SetPwdActivity.class);
        StandIn.type(set, R.id.et_new_pwd, "qwe12345");
        StandIn.type(set, R.id.et_try_pwd, "qwe12346");
        set.findViewById(R.id.btn_complete).performClick();
        // These checks toast within the click, so they are asserted at once: differing entries
        // first, then matching five-character entries that break the password rule.
        assertEquals(context.getString(R.string.text_password_no_consistent), ShadowToast.getTextOfLatestToast());
        StandIn.type(set, R.id.et_new_pwd, "qwe12");
        StandIn.type(set, R.id.et_try_pwd, "qwe12");
        set.findViewById(R.id.btn_complete).performClick();
        assertEquals(context.getString(R.string.text_pwd_not_rule), ShadowToast.getTextOfLatestToast());
        StandIn.type(set, R.id.et_new_pwd, "qwe12345");
        StandIn.type(set, R.id.et_try_pwd, "qwe12345");
        set.findViewById(R.id.btn_complete).performClick();
        StandIn.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        LoginActivity back = StandIn.next(set, LoginActivity.class);
        StandIn.type(back, R.id.et_username, "13800000003");
        StandIn.type(back, R.id.et_pwd, "qwe12345");
        back.findViewById(R.id.btn_login).performClick();
        // Logging in with the new password finishes the old login screen and opens home.
        StandIn.waitFor(back::isFinishing);
        StandIn.next(back, HomeActivity.class);
    }

    @Test
    public void bindAccountChecksBindStatusThenBinds() {
        LoginActivity login = oldLogin();
        login.findViewById(R.id.btn_bind_account).performClick();
        BindAccountInfoActivity info = StandIn.next(login, BindAccountInfoActivity.class);
        StandIn.type(info, R.id.et_student_code, "2021001");
        StandIn.type(info, R.id.et_id_code, "12345");
        info.findViewById(R.id.btn_next).performClick();
        // A five-digit ID code is refused on the click itself; a six-digit one reaches the bind
        // check, where 2021001 is already bound.
        assertEquals(context.getString(R.string.text_id_code_error), ShadowToast.getTextOfLatestToast());
        StandIn.type(info, R.id.et_id_code, "123456");
        info.findViewById(R.id.btn_next).performClick();
        waitToast("该学籍号已绑定账号,请重试");
        StandIn.type(info, R.id.et_student_code, "2021003");
        // A six-character code ending in X is accepted and leads to the phone-binding step.
        StandIn.type(info, R.id.et_id_code, "20031X");
        info.findViewById(R.id.btn_next).performClick();
        StandIn.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        BindAccountActivity bind = StandIn.next(info, BindAccountActivity.class);
        StandIn.type(bind, R.id.et_phone, "13700000003");
        sendCode(bind);
        StandIn.type(bind, R.id.et_sign_code_content, StandInServer.smsCode("13700000003"));
        StandIn.type(bind, R.id.et_pwd, "bind1234");
        bind.findViewById(R.id.btn_submite).performClick();
        waitToast(context.getString(R.string.text_bind_account_success));
        StandIn.next(bind, LoginNewActivity.class);
        // The bound phone logs in with the chosen password and stores itcode s2021003.
        StandIn.login("13700000003", "bind1234");
        assertEquals("s2021003", Constants.getUserInfo("itcode", context));
    }

    @Test
    public void changePasswordChecksRulesAndUpdatesStoredPwd() {
        StandIn.login("13800000001", "abc12345");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // Only the old password is typed first. Its check shows a dialog rather than a toast, read
        // through dialogText.
        StandIn.type(change, R.id.et_old_pwd, "abc99999");
        change.findViewById(R.id.btn_ensure).performClick();
        assertEquals(context.getString(R.string.text_input_old_pwd_error), dialogText());
        StandIn.type(change, R.id.et_old_pwd, "abc12345");
        StandIn.type(change, R.id.et_new_pwd, "abc67890");
        StandIn.type(change, R.id.et_again_new_pwd, "abc67899");
        change.findViewById(R.id.btn_ensure).performClick();
        // The mismatch between the new and the repeated password is the next check to fail.
        assertEquals(context.getString(R.string.text_pwd_inconsistent), dialogText());
        StandIn.type(change, R.id.et_again_new_pwd, "abc67890");
        change.findViewById(R.id.btn_ensure).performClick();
        StandIn.waitFor(change::isFinishing);
        // The stored pwd is Base64 without line wraps; decoding it gives the new password.
        assertEquals("abc67890", new String(Base64.decode(Constants.getUserInfo("pwd", context), Base64.NO_WRAP)));
        StandIn.login("13800000001", "abc67890");
    }

    @Test
    public void setPasswordFromAccountSecurity() {
        AccountSecurityActivity security = accountSecurity(StandIn.login("13800000001", "abc12345"));
        // The phone shows its first three and last three digits with five asterisks between them:
        // 13800000001 becomes 138*****001.
        assertEquals("138*****001", ((TextView) security.findViewById(R.id.tv_phone)).getText().toString());
        security.findViewById(R.id.ll_change_password).performClick();
        SetPasswordActivity set = StandIn.next(security, SetPasswordActivity.class);
        StandIn.type(set, R.id.et_pwd, "abc");
        // Submit stays disabled for a three-character password and turns on for eight characters.
        assertFalse(set.findViewById(R.id.btn_submit).isEnabled());
        StandIn.type(set, R.id.et_pwd, "newpwd99");
        assertTrue(set.findViewById(R.id.btn_submit).isEnabled());
        set.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(set::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        StandIn.login("13800000001", "newpwd99");
    }

    @Test
    public void changePhoneFromAccountSecurityShowsNewPhone() {
        AccountSecurityActivity security = accountSecurity(StandIn.login("13800000001", "abc12345"));
        security.findViewById(R.id.ll_change_phone).performClick();
        ChangePhoneNumberActivity change = StandIn.next(security, ChangePhoneNumberActivity.class);
        StandIn.type(change, R.id.et_username, "13800000002");
        change.findViewById(R.id.tv_sign_code_time).performClick();
        // 13800000002 belongs to another account, so the code request is refused.
        waitToast("该手机号已被使用");
        StandIn.type(change, R.id.et_username, "13700000001");
        sendCode(change);
        StandIn.type(change, R.id.et_code, StandInServer.smsCode("13700000001"));
        change.findViewById(R.id.btn_submit).performClick();
        // Success clears the stored itcode before the login screen opens.
        StandIn.waitFor(() -> Constants.getUserInfo("itcode", context).isEmpty());
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        StandIn.next(change, LoginNewActivity.class);
        // The new phone logs in with the unchanged password and is shown masked as 137*****001.
        security = accountSecurity(StandIn.login("13700000001", "abc12345"));
        assertEquals("137*****001", ((TextView) security.findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void verifyPasswordThenUpdatePhone() {
        // the Mine tab's case for this screen has no row in its layout: opened directly
        StandIn.login("13800000001", "abc12345");
        PhoneNumberVerifyActivity verify = Robolectric.buildActivity(PhoneNumberVerifyActivity.class).setup().get();
        // This screen masks differently and keeps four trailing digits: 138****0001.
        assertEquals("138****0001", ((TextView) verify.findViewById(R.id.tv_update_phoneNum)).getText().toString());
        StandIn.type(verify, R.id.et_login_password, "abc99999");
        verify.findViewById(R.id.btn_update_phone_number).performClick();
        // The wrong-password toast appears during the click itself.
        assertEquals(context.getString(R.string.text_error_pwd_try_input), ShadowToast.getTextOfLatestToast());
        StandIn.type(verify, R.id.et_login_password, "abc12345");
        verify.findViewById(R.id.btn_update_phone_number).performClick();
        UpdatePhoneNumberActivity update = StandIn.next(verify, UpdatePhoneNumberActivity.class);
        StandIn.type(update, R.id.et_phone_number, "13700000001");
        sendCode(update);
        StandIn.type(update, R.id.et_sign_code_content, StandInServer.smsCode("13700000001"));
        update.findViewById(R.id.btn_submite).performClick();
        StandIn.waitFor(update::isFinishing);
        // The success toast reuses the binding success text.
        assertEquals(context.getString(R.string.text_bind_account_success), ShadowToast.getTextOfLatestToast());
        StandIn.next(update, LoginNewActivity.class);
        StandIn.login("13700000001", "abc12345");
        // The itcode is unchanged, so the same account is now reached through the new phone.
        assertEquals("s2021001", Constants.getUserInfo("itcode", context));
    }

    @Test
    public void securityVeritySendsCodeOnceInputIsValid() {
        StandIn.login("13800000001", "abc12345");
        SecurityVerityActivity verity = Robolectric.buildActivity(SecurityVerityActivity.class).setup().get();
        StandIn.type(verity, R.id.et_username, "1380000000");
        // Ten digits keep submit disabled; eleven digits plus the received code enable it. The
        // test never submits.
        assertFalse(verity.findViewById(R.id.btn_submit).isEnabled());
        StandIn.type(verity, R.id.et_username, "13800000001");
        sendCode(verity);
        StandIn.type(verity, R.id.et_code, StandInServer.smsCode("13800000001"));
        assertTrue(verity.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void setGesturePasswordDrawnTwice() {
        StandIn.login("13800000001", "abc12345");
        GesturePasswordActivity gesture = Robolectric.buildActivity(GesturePasswordActivity.class).setup().get();
        // The change row starts hidden, and the switch is clicked before the row.
        assertEquals(View.GONE, gesture.findViewById(R.id.ll_alter_gesture).getVisibility());
        gesture.findViewById(R.id.tb_switch_open).performClick();
        gesture.findViewById(R.id.ll_alter_gesture).performClick();
        ChangeGesturePasswordActivity set = StandIn.next(gesture, ChangeGesturePasswordActivity.class);
        // Four cells give the at-least-five prompt and five cells ask for a repeat. A different
        // second drawing is refused; a matching one saves.
        draw(set, 1, 2, 3, 6);
        assertEquals("至少连接5个点，请重新绘制", prompt(set));
        draw(set, 1, 2, 3, 6, 9);
        assertEquals("请再次绘制手势密码", prompt(set));
        draw(set, 1, 2, 3, 6, 8);
        assertEquals("手势密码不一致，请重新绘制", prompt(set));
        draw(set, 1, 2, 3, 6, 9);
        // The saved gesture is the cell numbers in drawing order, and gesture_status is turned on.
        assertEquals("12369", Constants.getUserInfo("gesture_pwd", context));
        assertTrue((boolean) SharedPreferencesUtils.getInstance(context).get("gesture_status", false));
        StandIn.next(set, HomeActivity.class);
    }

    @Test
    public void changeGesturePasswordNeedsTheOldOne() {
        StandIn.login("13800000001", "abc12345");
        // The old gesture is put straight into preferences before the screen opens.
        SharedPreferencesUtils.getInstance(context).put("gesture_pwd", "12369");
        ChangeGesturePasswordActivity change = Robolectric.buildActivity(ChangeGesturePasswordActivity.class).setup().get();
        assertEquals("请绘制原手势密码", prompt(change));
        // The first drawing must match the stored 12369. A wrong one is refused; the right one
        // moves on to a new gesture drawn twice, saved as 78963.
        draw(change, 7, 8, 9, 6, 3);
        assertEquals("手势密码不一致，请重新绘制", prompt(change));
        draw(change, 1, 2, 3, 6, 9);
        assertEquals("请绘制手势密码", prompt(change));
        draw(change, 7, 8, 9, 6, 3);
        draw(change, 7, 8, 9, 6, 3);
        assertEquals("78963", Constants.getUserInfo("gesture_pwd", context));
    }

    @Test
    public void storedGestureUnlocksOnReturnToTheApp() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        SharedPreferencesUtils.getInstance(context).put("gesture_pwd", "12369");
        SharedPreferencesUtils.getInstance(context).put("gesture_status", true);
        // Stopping every tracked activity and then starting home again acts like leaving and
        // returning to the app. With gesture_status on, this opens the gesture lock.
        for (Activity a : ActivityUtils.getActivityList()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(a);
        }
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(home);
        GestureLoginActivity lock = StandIn.next(home, GestureLoginActivity.class);
        // A wrong pattern keeps the lock open with the mismatch prompt; the stored pattern
        // finishes it.
        draw(lock, 1, 2, 3, 6, 8);
        assertEquals("手势密码不一致，请重新绘制", prompt(lock));
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3, 6, 9);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void loginElsewhereExitsToLogin() {
        StandIn.login("13800000001", "abc12345");
        // The inner content is itself JSON text whose options field is another JSON string.
        // JSONObject.quote embeds it as a string in the outer message, which is then Base64
        // encoded into the message extra.
        String content = "{\"api\":\"login_single\",\"options\":\"{\\\"imei\\\":\\\"another-phone\\\"}\"}";
        String json = "{\"msgType\":\"sys\",\"content\":" + org.json.JSONObject.quote(content) + "}";
        Bundle extras = new Bundle();
        extras.putString("cn.jpush.android.MESSAGE", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        // jpush_alias_status is turned on before the receiver is called directly with the message
        // intent.
        SharedPreferencesUtils.getInstance(context).put("jpush_alias_status", true);
        new MyJGReceiver().onReceive(context, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(extras));
        // The started intent is read from the application's shadow, because the receiver was given
        // the application context.
        StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Building ExitActivity with the captured intent passes on whatever extras it carries.
        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        StandIn.waitFor(screen::isFinishing);
        // Exiting clears the stored itcode and leaves the login screen as the next activity.
        assertTrue(Constants.getUserInfo("itcode", context).isEmpty());
        StandIn.next(screen, LoginNewActivity.class);
    }

    /** The old login screen, where the session-overdue broadcast sends the user. */
    private LoginActivity oldLogin() {
        // The broadcast goes out through the application context. Idling the main looper runs its
        // receiver, whose started activity must be the old LoginActivity.
        context.sendBroadcast(new Intent("android.intent.action.USER_SESSION_OVERDUE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built with the captured intent, so the screen gets whatever that intent carries.
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private AccountSecurityActivity accountSecurity(HomeActivity home) {
        // Switching to the Mine tab needs the main looper idled before its settings row can be
        // clicked.
        home.findViewById(R.id.fl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_system_setting).performClick();
        SettingActivity setting = StandIn.next(home, SettingActivity.class);
        setting.findViewById(R.id.ll_account_security).performClick();
        return StandIn.next(setting, AccountSecurityActivity.class);
    }

    private static void sendCode(Activity screen) {
        View send = screen.findViewById(R.id.tv_sign_code_time);
        send.performClick();
        // sent: the countdown runs (some screens also disable the label)
        StandIn.waitFor(() -> !send.isEnabled() || ((TextView) send).getText().toString().matches(".*\\d.*"));
    }

    private static void waitToast(String text) {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String prompt(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_prompt)).getText().toString();
    }

    /** Drags over the given cells (1 to 9, row by row) of the screen's pattern view and lets go. */
    private static void draw(Activity screen, int... cells) {
        LockPatternView view = screen.findViewById(R.id.lock_pattern_view);
        // Cells form a 3×3 grid of squares sized by the view's shorter side and centred along the
        // longer one. With a 900×1200 view, size is 300; cell 6 has column (6-1)%3=2 and row
        // (6-1)/3=1, so it lands at x 750 and y 150+450=600.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            x = (view.getWidth() - size * 3) / 2 + size * ((cells[i] - 1) % 3 + 0.5f);
            y = (view.getHeight() - size * 3) / 2 + size * ((cells[i] - 1) / 3 + 0.5f);
            // The first cell is a DOWN and later cells are MOVEs, all with time 0 and no meta
            // state.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // An UP at the last cell ends the pattern. Idling the main looper runs what was posted, so
        // the prompt read next reflects the drawing.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the latest dialog, joined. */
    private static String dialogText() {
        // getLatestDialog returns the newest dialog Robolectric has tracked; its decor view
        // contains every view inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Walks depth-first in child order. Buttons and edit fields are TextViews too, so their
        // text joins the result.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
