/*
 * Robolectric tests that log in, drive the Mine tab and the screens its rows open, and check
 * results in three places: the views, the records in StandInServer's tables, and
 * SharedPreferences. StandIn.start runs before each test and StandIn.settle after it. Work that
 * finishes off the main thread is awaited with StandIn.waitFor polling a condition rather than
 * asserted at once. Shared helpers do the navigation and input: mine() finds the MineFragment's
 * view, open() and editProfile() reach a screen, and spin() and pickAddress() turn PickerView
 * wheels with synthetic touches. account() reads the "s2021001" record of the "accounts" table.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.home.HomePageDetailActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.message.GroupChatSettingActivity;
import com.valteren.newchat.activity.mine.EditProfileActivity;
import com.valteren.newchat.activity.mine.FansActivity;
import com.valteren.newchat.activity.mine.MyCollectionActivity;
import com.valteren.newchat.activity.mine.QRActivity;
import com.valteren.newchat.activity.mine.SetSignatureActivity;
import com.valteren.newchat.activity.mine.SettingActivity;
import com.valteren.newchat.activity.mine.ThemeActivity;
import com.valteren.newchat.activity.mine.VisitActivity;
import com.valteren.newchat.activity.mine.setting.BlackListActivity;
import com.valteren.newchat.activity.mine.setting.FeedBackActivity;
import com.valteren.newchat.activity.mine.setting.NewMessageNotifyActivity;
import com.valteren.newchat.activity.mine.setting.NightNoDisturbingActivity;
import com.valteren.newchat.fragment.home.MineFragment;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.widget.PickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The Mine tab and the screens it opens: profile, signature, scan, collections, theme, settings, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private Context context;

    /**
     * Runs after every test, including failed ones.
     */
    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        // Runs before each test, so it comes ahead of any login the test performs.
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void mineTabShowsProfileAndCountsAndOpensEachRow() {
        View mine = mine();
        Activity home = (Activity) mine.getContext();
        // The counts arrive after the tab is shown, so the test first waits for the fans count and
        // only then asserts the remaining fields directly.
        StandIn.waitFor(() -> "1".equals(text(mine, R.id.tv_fans_count)));
        assertEquals("张三", text(mine, R.id.tv_username));
        assertEquals("青禾大学", text(mine, R.id.tv_college));
        assertEquals("1", text(mine, R.id.tv_attention_count));
        assertEquals("1", text(mine, R.id.tv_visit_count));
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i]. Attention
        // and fans both lead to FansActivity.
        int[] rows = {R.id.r_layout, R.id.ll_attention, R.id.ll_fans, R.id.ll_visit, R.id.ll_theme, R.id.ll_my_collect,
                R.id.ll_scan, R.id.ll_blacklist, R.id.ll_system_setting, R.id.ll_feed_back};
        Class<?>[] screens = {PeopleDetailActivity.class, FansActivity.class, FansActivity.class, VisitActivity.class,
                ThemeActivity.class, MyCollectionActivity.class, QRActivity.class, BlackListActivity.class,
                SettingActivity.class, FeedBackActivity.class};
        // getNextStartedActivity consumes the intent, so each pass sees only the intent started by
        // its own click.
        for (int i = 0; i < rows.length; i++) {
            mine.findViewById(rows[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void editProfileSendsBirthdayAddressAndHeadAndShowsThemAgain() throws Exception {
        EditProfileActivity edit = editProfile();
        edit.findViewById(R.id.ll_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // Spinning the year 200 rows forward stops at the current year, as the expected date
        // shows; 6 rows back then gives the current year minus 6, matching the Calendar built
        // below.
        spin(date.findViewById(R.id.pv_year), 200);
        spin(date.findViewById(R.id.pv_year), -6);
        date.findViewById(R.id.tv_select).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.YEAR, -6);
        String birthday = TimeUtils.getTime(day.getTimeInMillis(), "yyyy-MM-dd");
        assertEquals(birthday, text(edit, R.id.tv_birthday));
        // The account record stores the birthday as epoch millis of the yyyy-MM-dd string,
        // compared here as a string.
        StandIn.waitFor(() -> String.valueOf(millis(birthday)).equals(account().get("birthDate")));

        // Rows 2, 1 and 1 of the province, city and district wheels give the address asserted
        // next.
        pickAddress(edit, 2, 1, 1);
        assertEquals("广东省-深圳市-南山区", text(edit, R.id.tv_home_town));
        StandIn.waitFor(() -> "广东省-深圳市-南山区".equals(account().get("address")));

        edit.findViewById(R.id.ll_alter_head).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // Item 0 of the head menu starts an activity for result with an EXTRA_OUTPUT uri. Writing
        // three bytes there and returning RESULT_OK plays the part of the capture app.
        shadowOf(menu).performItemClick(0);
        Intent shoot = shadowOf(edit).getNextStartedActivityForResult().intent;
        try (OutputStream out = context.getContentResolver().openOutputStream(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(edit).receiveResult(shoot, Activity.RESULT_OK, null);
        // The null checks keep equals from failing while the upload is still pending. The loop
        // ends once the server's picture_min matches the value kept in preferences.
        StandIn.waitFor(() -> account().get("picture_min") != null && account().get("address") != null
                && account().get("picture_min").equals(SharedPreferencesUtils.getInstance(context).get("picture_min", "")));
        assertTrue(((String) account().get("picture")).startsWith("http://api.chat-service.example/file/api/v1/files/"));

        // A freshly built edit screen must load the saved picture, birthday and address back.
        EditProfileActivity again = editProfile();
        StandIn.waitFor(() -> account().get("picture").equals(SharedPreferencesUtils.getInstance(context).get("picture", "")));
        StandIn.waitFor(() -> birthday.equals(text(again, R.id.tv_birthday)));
        assertEquals("广东省-深圳市-南山区", text(again, R.id.tv_home_town));
    }

    @Test
    public void addressPickerOpensOnTheStoredAddress() {
        EditProfileActivity edit = editProfile();
        // After rows 3, 1 and 2 are picked, the picker is opened and confirmed with no wheel
        // moved. The address stays the same, which shows the picker opens on the stored address.
        pickAddress(edit, 3, 1, 2);
        assertEquals("浙江省-宁波市-鄞州区", text(edit, R.id.tv_home_town));
        pickAddress(edit);
        assertEquals("浙江省-宁波市-鄞州区", text(edit, R.id.tv_home_town));
        StandIn.waitFor(() -> "浙江省-宁波市-鄞州区".equals(account().get("address")));
    }

    @Test
    public void datePickerKeepsWithinNineteenHundredAndToday() {
        EditProfileActivity edit = editProfile();
        edit.findViewById(R.id.ll_birthday).performClick();
        Dialog date = ShadowDialog.getLatestDialog();
        // Year +200 stops at this year and day +40 stops at today, so the result is today's date.
        // Year −200 then stops at 1900 and keeps today's month and day.
        spin(date.findViewById(R.id.pv_year), 200);
        spin(date.findViewById(R.id.pv_day), 40);
        date.findViewById(R.id.tv_select).performClick();
        assertEquals(TimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd"), text(edit, R.id.tv_birthday));
        edit.findViewById(R.id.ll_birthday).performClick();
        date = ShadowDialog.getLatestDialog();
        spin(date.findViewById(R.id.pv_year), -200);
        date.findViewById(R.id.tv_select).performClick();
        assertEquals("1900" + TimeUtils.getTime(System.currentTimeMillis(), "-MM-dd"), text(edit, R.id.tv_birthday));
    }

    @Test
    public void signatureIsSentFromEditProfile() {
        EditProfileActivity edit = editProfile();
        edit.findViewById(R.id.ll_signature).performClick();
        SetSignatureActivity sign = StandIn.next(edit, SetSignatureActivity.class);
        // The text is typed with surrounding spaces; both the server record and the result intent
        // must hold it trimmed.
        StandIn.type(sign, R.id.et_signature, "  好好学习，天天向上 ");
        sign.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(sign::isFinishing);
        assertEquals("好好学习，天天向上", account().get("signature"));
        assertEquals("好好学习，天天向上", shadowOf(sign).getResultIntent().getStringExtra("signature"));
        // Hands the signature screen's result to the edit screen with result code 1000, which
        // makes the edit screen show the new text.
        shadowOf(edit).receiveResult(sign.getIntent(), 1000, shadowOf(sign).getResultIntent());
        assertEquals("好好学习，天天向上", text(edit, R.id.tv_signature));
        edit.findViewById(R.id.ll_signature).performClick();
        assertEquals("好好学习，天天向上", text(StandIn.next(edit, SetSignatureActivity.class), R.id.et_signature));
    }

    @Test
    public void scanningAGroupCodeOpensTheGroupToJoin() {
        QRActivity scan = open(mine(), R.id.ll_scan, QRActivity.class);
        // a code of plain text is no group: nothing opens and the scanner stays
        scan.onScanQRCodeSuccess("hello");
        assertNull(shadowOf(scan).getNextStartedActivity());
        // A "groupid:" code opens GroupChatSettingActivity. Its "bundleParam" bundle carries the
        // id after the prefix as roomId, plus qrcode true. The scanner then finishes.
        scan.onScanQRCodeSuccess("groupid:42");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(GroupChatSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getBundleExtra("bundleParam").getString("roomId"));
        assertTrue(next.getBundleExtra("bundleParam").getBoolean("qrcode"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void collectionsAreListedOpenedAndRemoved() {
        MyCollectionActivity list = open(mine(), R.id.ll_my_collect, MyCollectionActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // The test waits for both the adapter count and the laid-out child count, because the row
        // is read from the child view.
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("图书馆三楼的自习室今天开放到十点", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(HomePageDetailActivity.class.getName(), open.getComponent().getClassName());
        row.findViewById(R.id.iv_more).performClick();
        // The row's more button opens a PopupWindow. Idling lets the popup's RecyclerView lay out
        // its children before the first one is clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView menu = popup.getContentView().findViewById(R.id.rv_list);
        shadowOf(Looper.getMainLooper()).idle();
        menu.getChildAt(0).performClick();
        // Removal is proven twice: on the server table and by the empty-collection text the list
        // shows afterwards.
        StandIn.waitFor(() -> StandInServer.table("fc_collects").isEmpty() && list.findViewById(R.id.tv_empty) != null
                && context.getString(R.string.text_not_found_empty_collect).equals(
                ((TextView) list.findViewById(R.id.tv_empty)).getText().toString()));

        // pages of 10: scrolled to its end, the list of 12 collections shows them all
        synchronized (StandInServer.state()) {
            // Adds 12 collections, one for each of the first 12 post ids in key order. Keys are
            // "m" plus the post id, and the writes are made while holding the lock on
            // StandInServer.state().
            for (Object id : StandInServer.table("posts").keySet().stream().limit(12).toArray()) {
                StandInServer.table("fc_collects").put("m" + id, StandInServer.map("collect_id", "m" + id,
                        "userId", "s2021001", "info_id", id, "createOn", System.currentTimeMillis()));
            }
        }
        RecyclerView all = open(mine(), R.id.ll_my_collect, MyCollectionActivity.class).findViewById(R.id.rv_list);
        // The test scrolls to the end inside the poll, so each check can trigger the next page.
        // With pages of 10, a count of 13 (12 rows plus the footer) needs the second page.
        StandIn.waitFor(() -> {
            all.scrollToPosition(all.getAdapter().getItemCount() - 1);
            return all.getAdapter().getItemCount() == 12 + 1; // and the footer
        });
        // Empties the shared table so collections added here are not seen by other tests.
        StandInServer.table("fc_collects").clear();
    }

    @Test
    public void themeShowsItIsBeingBuilt() {
        ThemeActivity theme = open(mine(), R.id.ll_theme, ThemeActivity.class);
        assertEquals(context.getString(R.string.text_empty_building_expect), text(theme, R.id.tv_empty));
    }

    @Test
    public void settingsShowVersionAndSaveNotificationsAndNightHours() {
        SettingActivity setting = open(mine(), R.id.ll_system_setting, SettingActivity.class);
        assertEquals("1.0.0", text(setting, R.id.tv_version));
        // Tapping the version row while on version 1.0.0 gives the "current is newest" toast.
        setting.findViewById(R.id.ll_version).performClick();
        assertEquals(context.getString(R.string.text_current_new_version), ShadowToast.getTextOfLatestToast());

        setting.findViewById(R.id.ll_new_message_notify).performClick();
        NewMessageNotifyActivity notify = StandIn.next(setting, NewMessageNotifyActivity.class);
        // Message detail starts on. Turning off detail and voice must reach the server as
        // notification_type "off" and preferences as false.
        ToggleButton detail = notify.findViewById(R.id.tb_showmsg);
        assertTrue(detail.isChecked());
        detail.performClick();
        notify.findViewById(R.id.tb_voice).performClick();
        StandIn.waitFor(() -> "off".equals(account().get("notification_type"))
                && Boolean.FALSE.equals(SharedPreferencesUtils.getInstance(context).get("notification_type", true)));
        assertEquals("夜间免打扰(22:00pm-06:00am不提醒)", text(notify, R.id.tv_night_set_time));

        notify.findViewById(R.id.tv_night_set_time).performClick();
        NightNoDisturbingActivity night = StandIn.next(notify, NightNoDisturbingActivity.class);
        night.findViewById(R.id.tb_night).performClick();
        assertEquals(View.VISIBLE, night.findViewById(R.id.ll_time).getVisibility());
        night.findViewById(R.id.tv_end_time).performClick();
        // The end-time row opens a TimePickerDialog. Setting 7:05 and pressing the positive button
        // shows "07:05".
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", text(night, R.id.tv_end_time));

        // Newly built screens read only saved settings: detail and voice off, vibration still on,
        // and the night window ending at 07:05.
        NewMessageNotifyActivity reopened = Robolectric.buildActivity(NewMessageNotifyActivity.class).setup().get();
        assertFalse(((ToggleButton) reopened.findViewById(R.id.tb_showmsg)).isChecked());
        assertFalse(((ToggleButton) reopened.findViewById(R.id.tb_voice)).isChecked());
        assertTrue(((ToggleButton) reopened.findViewById(R.id.tb_shock)).isChecked());
        assertEquals("夜间免打扰(22:00pm-07:05am不提醒)", text(reopened, R.id.tv_night_set_time));
        NightNoDisturbingActivity nightAgain = Robolectric.buildActivity(NightNoDisturbingActivity.class).setup().get();
        assertTrue(((ToggleButton) nightAgain.findViewById(R.id.tb_night)).isChecked());
        assertEquals("22:00", text(nightAgain, R.id.tv_start_time));
        assertEquals("07:05", text(nightAgain, R.id.tv_end_time));
    }

    @Test
    public void nightHoursMayCrossMidnight() {
        // now is minutes since midnight. hhmm wraps, so at 23:30 (now = 1410) the first case is
        // 22:30–00:30, which crosses midnight and must hold.
        String[] time = TimeUtils.getTime(System.currentTimeMillis(), "HH:mm").split(":");
        int now = Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]);
        assertTrue(TimeUtils.isEffectiveDate(hhmm(now - 60), hhmm(now + 60)));
        // A window that starts an hour from now excludes now.
        assertFalse(TimeUtils.isEffectiveDate(hhmm(now + 60), hhmm(now + 120)));
        // Start after end: 2 hours ahead to 1 hour ahead wraps past midnight, covers 23 hours, and
        // includes now.
        assertTrue(TimeUtils.isEffectiveDate(hhmm(now + 120), hhmm(now + 60)));
    }

    @Test
    public void homeReportsANewVersionOnlyWhenTheServerHasALaterOne() throws InterruptedException {
        try {
            // Server version 1.0.10 is later than the app's 1.0.0 shown in settings, so logging in
            // must toast. With 0.9.12 below, no toast may appear.
            StandInServer.state().put("app_version", "1.0.10");
            StandIn.login("13800000001", "abc12345");
            StandIn.waitFor(() -> ShadowToast.showedToast(context.getString(R.string.text_find_new_version)));
            ShadowToast.reset();
            StandInServer.state().put("app_version", "0.9.12");
            StandIn.login("13800000001", "abc12345");
            // There is no condition to wait for here, so the main looper is idled 20 times with 50
            // ms sleeps, about one second, before asserting the toast never came.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertFalse(ShadowToast.showedToast(context.getString(R.string.text_find_new_version)));
        } finally {
            // The finally block removes the key even on failure, so other tests see no server
            // version.
            StandInServer.state().remove("app_version");
        }
    }

    @Test
    public void feedbackNeedsContentAndIsAcknowledged() {
        FeedBackActivity feedback = open(mine(), R.id.ll_feed_back, FeedBackActivity.class);
        // With empty content, the submit shows a dialog and the screen stays open.
        feedback.findViewById(R.id.btn_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StandIn.type(feedback, R.id.et_content, "希望增加夜间模式");
        StandIn.type(feedback, R.id.et_contact, "13800000001");
        feedback.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(feedback::isFinishing);
        assertEquals(context.getString(R.string.text_feedback_success), ShadowToast.getTextOfLatestToast());
        // The text is searched in the string form of all feedback records.
        assertTrue(StandInServer.<Object>table("feedbacks").values().toString().contains("希望增加夜间模式"));
    }

    /** Logs in and opens the Mine tab; returns the tab's view (other tabs hold views of the same ids). */
    private View mine() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        home.findViewById(R.id.fl_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other tabs hold views with the same ids, so the view is taken from the MineFragment
        // only.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Taps a row of the Mine tab; returns the screen it started, built. */
    private <T extends Activity> T open(View mine, int row, Class<T> screen) {
        mine.findViewById(row).performClick();
        // The Mine view's context is the HomeActivity, which is the activity that records the
        // started intent.
        return StandIn.next((Activity) mine.getContext(), screen);
    }

    /** From the Mine tab through the user's own page to its edit screen, loaded. */
    private EditProfileActivity editProfile() {
        PeopleDetailActivity page = open(mine(), R.id.r_layout, PeopleDetailActivity.class);
        page.findViewById(R.id.iv_top_edit).performClick();
        EditProfileActivity edit = StandIn.next(page, EditProfileActivity.class);
        // A filled birthday field shows that the profile has loaded.
        StandIn.waitFor(() -> !text(edit, R.id.tv_birthday).isEmpty());
        return edit;
    }

    /** Opens the address picker, turns the wheels to the given rows of province, city and district (if any), confirms. */
    private void pickAddress(Activity edit, int... rows) {
        // the picker's lists are read from assets/province.json (five provinces) on an io thread
        StandIn.waitFor(() -> {
            // Reads the presenter's provinces field by reflection; the picker is opened only after
            // it holds all 5 provinces.
            List<?> provinces = ReflectionHelpers.getField(ReflectionHelpers.getField(edit, "mPresenter"), "provinces");
            return provinces != null && provinces.size() == 5;
        });
        edit.findViewById(R.id.ll_home_town).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.pv_province, R.id.pv_city, R.id.pv_district};
        for (int i = 0; i < rows.length; i++) {
            // Going 20 rows back first puts the wheel at its top, so rows[i] counts from the first
            // item. The 200 ms idle then lets the next wheel refresh its list for the new choice.
            spin(dialog.findViewById(wheels[i]), -20);
            spin(dialog.findViewById(wheels[i]), rows[i]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /** Drags a wheel so that it moves by the given rows (positive: later items). */
    private void spin(View wheel, int rows) {
        shadowOf(Looper.getMainLooper()).idle();
        PickerView pv = (PickerView) wheel;
        // One row's drag distance: for a 700 px wheel, 700 / 7 / 2.2 × 2.8 ≈ 127 px.
        float row = pv.getHeight() / 7f / 2.2f * 2.8f;
        for (int i = 0; i < Math.abs(rows); i++) {
            float y = pv.getHeight() / 2f;
            // Each row is one down, move and up at x = 10. For positive rows the move goes upward
            // (smaller y), bringing later items.
            pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
            pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y - Math.signum(rows) * row, 0));
            pv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y - Math.signum(rows) * row, 0));
        }
    }

    private Map<String, Object> account() {
        return StandInServer.<Map<String, Object>>table("accounts").get("s2021001");
    }

    private static long millis(String day) {
        // Wraps the checked parse exception in an AssertionError, so millis can be called inside
        // waitFor's lambda.
        try {
            return TimeUtils.getTimeInMillis(day, "yyyy-MM-dd");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String hhmm(int minutes) {
        // The double modulo brings any minute count into 0–1439, for example −30 → 1410 → "23:30"
        // and 1470 → 30 → "00:30".
        int m = (minutes % 1440 + 1440) % 1440;
        return String.format("%02d:%02d", m / 60, m % 60);
    }

    private static String text(Activity activity, int id) {
        // Reads the view through the activity's decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
