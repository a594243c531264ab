/*
 * Runs the app's feed screens under Robolectric against the StandIn helpers. Each test logs in
 * with StandIn.login, reaches a screen by clicking views on the HomeActivity it gets, and passes
 * each condition that depends on an answer to StandIn.waitFor before asserting on laid-out rows.
 * The static helpers at the end find fragments, lay out RecyclerView rows by adapter position or
 * by text found in their data items, tap list and popup-menu rows, and simulate drags, advancing
 * the paused main looper in 20 ms steps through frames(). setUp calls StandIn.start before each
 * test, and tearDown calls StandIn.settle and then removes the filler posts one test publishes.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.home.HomePageDetailActivity;
import com.valteren.newchat.activity.home.HomePageWebDetailActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.home.PraiseActivity;
import com.valteren.newchat.activity.home.ReleaseDynamicActivity;
import com.valteren.newchat.activity.home.WhistleBlowingActivity;
import com.valteren.newchat.activity.home.WhistleBlowingSuccessActivity;
import com.valteren.newchat.activity.home.fragment.HomeAlumniCircleFragment;
import com.valteren.newchat.activity.home.fragment.HomeAttentionFragment;
import com.valteren.newchat.activity.message.NoticeActivity;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.fragment.home.DynamicFragment;
import com.valteren.newchat.fragment.home.HomePageFragment;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ReleaseDynamicModelImpl;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** The feed: home page, alumni circle and following, publish, detail, report, notices. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private static final String LIBRARY = "图书馆三楼的自习室今天开放到十点";
    private static final String HIKE = "周末去爬山";
    /**
     * Marks the six posts that publishedPostWithPhotoTopsTheAlumniCircle publishes, so tearDown
     * can find and remove exactly those by their content.
     */
    private static final String FILLER = "凑满一页";

    @Before
    public void setUp() {
        StandIn.start();
    }

    @After
    public void tearDown() {
        StandIn.settle();
        // The posts table is edited while holding the lock of StandInServer.state(). Without the
        // removal, the six filler posts would stay in the table and later tests would see longer
        // alumni lists than the seeded ones.
        synchronized (StandInServer.state()) {
            StandInServer.<Map<String, Object>>table("posts").values().removeIf(p -> FILLER.equals(p.get("content")));
        }
    }

    @Test
    public void homePageShowsWeatherAndDiscoverWithLikeCollectShare() throws Exception {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        View page = page(home, HomePageFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Twelve discover items are awaited before any row is read, because row() asserts that a
        // view holder exists at the requested position.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() >= 12);
        StandIn.waitFor(() -> "周三".equals(text(page, R.id.tv_week)));
        View row = row(list, 0);
        assertEquals("冬季运动会报名开始", text(row, R.id.tv_content));
        // seeded 10 minutes before the stand-in started, which may be a minute or more ago
        assertTrue(text(row, R.id.tv_date).matches("1\\d分钟前"));

        row.findViewById(R.id.ll_zan).performClick();
        // Liking is read back from a fresh row(list, 0) instead of the earlier row variable,
        // because the adapter may rebind or replace the row view after the answer arrives.
        StandIn.waitFor(() -> "1".equals(text(row(list, 0), R.id.tv_zan_count)));
        row(list, 0).findViewById(R.id.ll_zan).performClick();
        // A second tap removes the like, and a count of zero is shown as an empty string, not as
        // "0".
        StandIn.waitFor(() -> "".equals(text(row(list, 0), R.id.tv_zan_count)));

        row(list, 0).findViewById(R.id.iv_more).performClick();
        // Collect and uncollect both go through the popup menu behind iv_more; the menu item's
        // text flips between the two calls, so each tap looks up its item by exact text.
        tap(popup(), "收藏");
        StandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0).findViewById(R.id.iv_more).performClick();
        tap(popup(), "取消收藏");
        StandIn.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));

        row(list, 0).findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.getWindow().getDecorView(), "更多");
        // getNextStartedActivity removes the chooser intent from the shadow's queue, so the later
        // StandIn.next call sees only the detail activity started by the row click.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // the shared link opens the post
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The share text carries a prefix before the link, so the URL is cut from the first "http"
        // to the end of the text.
        URL link = new URL(text.substring(text.indexOf("http")));
        // The \A delimiter makes Scanner return the whole response body as one token, so the
        // fetched page must contain the post title somewhere in it.
        assertTrue(new Scanner(link.openStream(), "UTF-8").useDelimiter("\\A").next().contains("冬季运动会报名开始"));

        row(list, 0).performClick();
        Activity web = StandIn.next(home, HomePageWebDetailActivity.class);
        // Only the suffix of the loaded URL is checked, so any page path ending in .html passes.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.wb)).getLastLoadedUrl().endsWith(".html"));
    }

    @Test
    public void dynamicTabShowsAlumniCircleAndFollowingWithPhotos() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        Fragment dynamic = dynamicTab(home);
        RecyclerView alumni = list(dynamic, HomeAlumniCircleFragment.class);
        RecyclerView following = list(dynamic, HomeAttentionFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, LIBRARY) != null);
        View post = rowWith(alumni, LIBRARY);
        assertEquals("李四", text(post, R.id.tv_name));
        // The pattern accepts 30 to 39 minutes ago, which leaves room for however long the login
        // and tab switch take after the post's seeded time.
        assertTrue(text(post, R.id.tv_date).matches("3\\d分钟前"));

        dynamic.getView().findViewById(R.id.tv_attention).performClick();
        StandIn.waitFor(() -> following.getAdapter().getItemCount() >= 1);
        post = row(following, 0);
        assertEquals("赵老师", text(post, R.id.tv_name));
        RecyclerView photos = post.findViewById(R.id.rv_list_photo);
        // The first followed post carries two photos; tapping the second (adapter position 1) must
        // open the browser on that same page, so the pager shows 2 pages with item 1 current.
        assertEquals(2, photos.getAdapter().getItemCount());
        row(photos, 1).performClick();
        PictureBrowseActivity browse = StandIn.next(home, PictureBrowseActivity.class);
        ViewPager pager = browse.findViewById(R.id.vp_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void publishedPostWithPhotoTopsTheAlumniCircle() throws Exception {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        // enough posts for a full page, so that the alumni circle loads more at its end
        int[] filled = {0};
        for (int i = 0; i < 6; i++) {
            new ReleaseDynamicModelImpl(home).publish("s2021001", FILLER, new JSONArray(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    filled[0]++;
                }

                @Override
                public void onFailed(String msg, String tag) {
                }
            });
        }
        StandIn.waitFor(() -> filled[0] == 6);
        Fragment dynamic = dynamicTab(home);
        RecyclerView alumni = list(dynamic, HomeAlumniCircleFragment.class);
        // Position data(alumni) is the first row after the data items, which with no header is the
        // load-more footer; its end text shows that the list asked for the next page and got
        // nothing more.
        StandIn.waitFor(() -> data(alumni) >= 10);
        StandIn.waitFor(() -> find(row(alumni, data(alumni)), "没有更多数据了") != null);
        dynamic.getView().findViewById(R.id.iv_release).performClick();
        // peekNextStartedActivity leaves the intent queued for StandIn.next, while keeping a
        // reference so that the release result can be delivered to the same request later.
        Intent toRelease = shadowOf(home).peekNextStartedActivity();
        ReleaseDynamicActivity release = StandIn.next(home, ReleaseDynamicActivity.class);
        StandIn.type(release, R.id.et_content, "新年快乐");
        release.findViewById(R.id.iv_photo).performClick();
        // Tapping the photo button must start an ACTION_GET_CONTENT picker. The test answers it
        // with a 40 by 30 PNG written into the activity's cache dir, returned as a file Uri.
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(release.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        release.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(release::isFinishing);

        // Home only updates the alumni circle once it receives RESULT_OK for the release request;
        // before that, the new post is not expected at row 0.
        shadowOf(home).receiveResult(toRelease, Activity.RESULT_OK, null);
        StandIn.waitFor(() -> "新年快乐".equals(text(row(alumni, 0), R.id.tv_content)));
        View post = row(alumni, 0);
        assertEquals("张三", text(post, R.id.tv_name));
        // A post published a moment ago is labelled with the "just now" text rather than a minute
        // count, matching the 30-second case in postTimesAreLabelledFromNow.
        assertEquals("刚刚", text(post, R.id.tv_date));
        assertEquals(1, ((RecyclerView) post.findViewById(R.id.rv_list_photo)).getAdapter().getItemCount());
    }

    @Test
    public void postDetailTakesCommentsRepliesAndLikes() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        RecyclerView alumni = list(dynamicTab(home), HomeAlumniCircleFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, LIBRARY) != null);
        rowWith(alumni, LIBRARY).performClick();
        HomePageDetailActivity detail = StandIn.next(home, HomePageDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_list_comments);
        StandIn.waitFor(() -> rowWith(comments, "几点开门？") != null);
        // Row 0 of the comments list is the post itself; comments and replies follow it as rows
        // found by their text.
        View head = row(comments, 0);
        assertEquals(LIBRARY, text(head, R.id.tv_content));

        // Tapping ll_revert on the head row replies to the post, so the new row is labelled with
        // the replier's name and a colon only, and the post's reply count then reads 2.
        head.findViewById(R.id.ll_revert).performClick();
        StandIn.type(detail, R.id.et_reply, "我也去");
        detail.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> rowWith(comments, "我也去") != null);
        assertEquals("张三：", text(rowWith(comments, "我也去"), R.id.tv_name));
        assertEquals("2", text(head, R.id.tv_revert_count));

        // Tapping a comment row targets that comment's author: the reply box hint switches to name
        // that author, and the new reply's label joins the replier and that author.
        rowWith(comments, "几点开门？").performClick();
        assertEquals("回复王芳", ((EditText) detail.findViewById(R.id.et_reply)).getHint().toString());
        StandIn.type(detail, R.id.et_reply, "八点");
        detail.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> rowWith(comments, "八点") != null);
        assertEquals("张三回复王芳", text(rowWith(comments, "八点"), R.id.tv_name));

        rowWith(comments, "几点开门？").findViewById(R.id.ll_layout).performClick();
        StandIn.waitFor(() -> "1".equals(text(rowWith(comments, "几点开门？"), R.id.tv_zan_count)));
        rowWith(comments, "几点开门？").findViewById(R.id.ll_layout).performClick();
        // After the second tap on ll_layout the like count view is expected to be hidden rather
        // than to show 0, so the wait checks isShown().
        StandIn.waitFor(() -> !rowWith(comments, "几点开门？").findViewById(R.id.tv_zan_count).isShown());

        head.findViewById(R.id.ll_zan).performClick();
        StandIn.waitFor(() -> "1".equals(text(head, R.id.tv_zan_count)));
        // Scrolls the comments list back to position 0 and runs frames, so the head row and its
        // nested like list are laid out before its first avatar is taken.
        row(comments, 0);
        row(head.findViewById(R.id.rv_list_zan), 0).performClick();
        PraiseActivity praise = StandIn.next(detail, PraiseActivity.class);
        RecyclerView likers = praise.findViewById(R.id.rv_list);
        // Exactly one liker is expected, the logged-in account that just liked the post.
        StandIn.waitFor(() -> likers.getAdapter().getItemCount() == 1);
        assertEquals("张三", text(row(likers, 0), R.id.tv_name));
    }

    @Test
    public void ownPostIsDeletedFromItsDetail() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        Fragment dynamic = dynamicTab(home);
        RecyclerView alumni = list(dynamic, HomeAlumniCircleFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, "二手自行车出售") != null);
        rowWith(alumni, "二手自行车出售").performClick();
        // The detail intent is kept via peek for the same reason as in the publish test: home must
        // receive RESULT_OK for it before the deleted post leaves the alumni list.
        Intent toDetail = shadowOf(home).peekNextStartedActivity();
        HomePageDetailActivity detail = StandIn.next(home, HomePageDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_list_comments);
        StandIn.waitFor(() -> "二手自行车出售".equals(text(row(comments, 0), R.id.tv_content)));
        detail.findViewById(R.id.iv_right).performClick();
        tap(popup(), "删除");
        StandIn.waitFor(detail::isFinishing);
        // The detail activity sets RESULT_OK before finishing; the deletion only reaches home's
        // list through this result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(home).receiveResult(toDetail, Activity.RESULT_OK, null);
        assertNull(rowWith(alumni, "二手自行车出售"));
    }

    @Test
    public void reportingAPostNeedsAReasonThenSucceeds() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        RecyclerView alumni = list(dynamicTab(home), HomeAlumniCircleFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, "文学院读书会招新啦") != null);
        rowWith(alumni, "文学院读书会招新啦").findViewById(R.id.iv_more).performClick();
        tap(popup(), "举报");
        WhistleBlowingActivity report = StandIn.next(home, WhistleBlowingActivity.class);
        report.findViewById(R.id.btn_submit).performClick();
        // No wait is needed here: the missing-reason check raises its toast at once, without a
        // server call.
        assertEquals("选择一个举报内容", ShadowToast.getTextOfLatestToast());
        // Picks the reason at adapter position 1; any selected reason lets the second submit go
        // through.
        row(report.findViewById(R.id.rv_list), 1).performClick();
        report.findViewById(R.id.btn_submit).performClick();
        StandIn.waitFor(report::isFinishing);
        StandIn.next(report, WhistleBlowingSuccessActivity.class);
    }

    @Test
    public void anotherUsersLikeAndCommentBecomeMyNotices() {
        // The like and the comment are made from the second account on the first account's post,
        // so both become notices for the first account once it logs in.
        HomeActivity other = StandIn.login("13800000002", "abc12345");
        RecyclerView alumni = list(dynamicTab(other), HomeAlumniCircleFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, HIKE) != null);
        rowWith(alumni, HIKE).findViewById(R.id.ll_zan).performClick();
        StandIn.waitFor(() -> "1".equals(text(rowWith(alumni, HIKE), R.id.tv_zan_count)));
        rowWith(alumni, HIKE).findViewById(R.id.ll_revert).performClick();
        HomePageDetailActivity detail = StandIn.next(other, HomePageDetailActivity.class);
        RecyclerView comments = detail.findViewById(R.id.rv_list_comments);
        StandIn.waitFor(() -> HIKE.equals(text(row(comments, 0), R.id.tv_content)));
        row(comments, 0).findViewById(R.id.ll_revert).performClick();
        StandIn.type(detail, R.id.et_reply, "加油");
        detail.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> rowWith(comments, "加油") != null);

        // StandIn.start is called again between the two logins, before the first account logs in.
        StandIn.start();
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        home.findViewById(R.id.fl_message).performClick();
        RecyclerView messages = page(home, MessageFragment.class).findViewById(R.id.rv_list);
        // a late answer may set the list anew under the tap: tap the row as shown until it opens the notices;
        // while a stale list lacks the row, going to another tab and back asks for the notices again
        Intent[] opened = new Intent[1];
        int[] polls = new int[1];
        // Each poll taps the row whose data item mentions "dynamic", if it is laid out, then takes
        // the next started intent. Intents for other activities are dropped. After every 50 polls
        // without the row, switching to the home tab and back asks for the message list again.
        StandIn.waitFor(() -> {
            View row = rowWith(messages, "dynamic");
            if (row != null) {
                row.performClick();
            } else if (++polls[0] % 50 == 0) {
                home.findViewById(R.id.fl_home).performClick();
                home.findViewById(R.id.fl_message).performClick();
            }
            Intent next = shadowOf(home).getNextStartedActivity();
            opened[0] = next != null && next.getComponent().getClassName().equals(NoticeActivity.class.getName()) ? next : null;
            return opened[0] != null;
        });
        // Robolectric only records started intents, so the notices activity is built by hand from
        // the captured intent.
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, opened[0]).setup().get();
        RecyclerView list = notices.findViewById(R.id.rv_list);
        // Two notices are expected: the comment, made after the like, is listed first at position
        // 0, and the like at position 1 opens the post's detail.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四评论了张三", text(row(list, 0), R.id.tv_name));
        assertEquals("加油", text(row(list, 0), R.id.tv_content));
        assertEquals("李四赞了你的动态", text(row(list, 1), R.id.tv_name));
        row(list, 1).performClick();
        StandIn.next(notices, HomePageDetailActivity.class);
    }

    @Test
    public void discoverPagesItsCacheAndRefreshesOnPullAndTabRetap() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        RecyclerView first = page(home, HomePageFragment.class).findViewById(R.id.rv_list);
        StandIn.waitFor(() -> data(first) == 12);

        // A second HomeActivity is expected to show 10 discover items first together with the
        // no-new-content prompt; scrolling to position 10 brings the load-more footer into view,
        // which loads the next page up to all 12.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = page(again, HomePageFragment.class);
        RecyclerView list = page.findViewById(R.id.rv_list);
        TextView prompt = page.findViewById(R.id.tv_update_prompt);
        StandIn.waitFor(() -> data(list) == 10 && "暂无新内容".equals(prompt.getText().toString()));
        row(list, 10);
        StandIn.waitFor(() -> data(list) == 12);
        assertEquals("校园马拉松回顾", text(row(list, 11), R.id.tv_content));

        // Scrolls back to the first row so that the downward drag on srl_refresh starts at the top
        // of the list. The prompt is cleared first so that the wait sees it set again by the
        // refresh.
        row(list, 0);
        prompt.setText("");
        drag(page.findViewById(R.id.srl_refresh), 0, 600);
        StandIn.waitFor(() -> "暂无新内容".equals(prompt.getText().toString()));

        prompt.setText("");
        // After an upward drag on the content, tapping the already selected home tab again must
        // refresh too, which sets the cleared prompt once more.
        drag(page.findViewById(R.id.ll_content), 300, -300);
        again.findViewById(R.id.fl_home).performClick();
        StandIn.waitFor(() -> "暂无新内容".equals(prompt.getText().toString()));
    }

    @Test
    public void storedWeatherServesTwoHoursThenIsAskedAgain() {
        View first = page(StandIn.login("13800000001", "abc12345"), HomePageFragment.class);
        StandIn.waitFor(() -> "周三".equals(text(first, R.id.tv_week)));
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication());
        // A stored answer with a Friday week field lets the test tell the stored weather apart
        // from the one the server returns, whose week reads Wednesday.
        prefs.put("weather_content", "{\"date_y\":\"2026年12月18日\",\"week\":\"星期五\",\"weather_id\":{\"fa\":\"02\"}}");
        // Stored 3,600,000 ms ago, one hour, which is inside the two-hour window, so a new
        // HomeActivity shows the stored weather.
        prefs.put("weather_time", System.currentTimeMillis() - 3600 * 1000L);
        View page = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), HomePageFragment.class);
        StandIn.waitFor(() -> "周五".equals(text(page, R.id.tv_week)));

        // Stored 10,800,000 ms ago, three hours, beyond two hours (7,200,000 ms), so the weather
        // is fetched again and the server's weekday returns.
        prefs.put("weather_time", System.currentTimeMillis() - 3 * 3600 * 1000L);
        View later = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), HomePageFragment.class);
        StandIn.waitFor(() -> "周三".equals(text(later, R.id.tv_week)));
    }

    @Test
    public void postTimesAreLabelledFromNow() {
        long now = System.currentTimeMillis();
        // 30 seconds ago gives the "just now" label, and 5 minutes ago gives a minute count.
        assertEquals("刚刚", TimeUtils.toToday(now - 30 * 1000L));
        assertEquals("5分钟前", TimeUtils.toToday(now - 5 * 60 * 1000L));
        Calendar day = Calendar.getInstance();
        // Before 3 a.m., two hours and one second ago falls on the previous day and would get the
        // yesterday format; for example at 02:00:00 it is 23:59:59 of yesterday, so the hour check
        // is skipped then.
        if (day.get(Calendar.HOUR_OF_DAY) >= 3) {
            assertEquals("2小时前", TimeUtils.toToday(now - 2 * 3600 * 1000L - 1000L));
        }
        day.add(Calendar.DAY_OF_YEAR, -1);
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 5);
        // Any time on the previous calendar day is labelled as yesterday with its hour and minute,
        // here 08:05.
        assertEquals("昨天 08:05", TimeUtils.toToday(day.getTimeInMillis()));
        // set(year, month, day) keeps the 08:05 time of day, and a date in another year is shown
        // as year-month-day.
        day.set(2020, Calendar.MARCH, 4);
        assertEquals("2020-03-04", TimeUtils.toToday(day.getTimeInMillis()));
    }

    @Test
    public void postHeadOpensThePersonsPage() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        RecyclerView alumni = list(dynamicTab(home), HomeAlumniCircleFragment.class);
        StandIn.waitFor(() -> rowWith(alumni, LIBRARY) != null);
        rowWith(alumni, LIBRARY).findViewById(R.id.iv_head).performClick();
        Intent person = shadowOf(home).getNextStartedActivity();
        assertEquals(PeopleDetailActivity.class.getName(), person.getComponent().getClassName());
        // The person page gets the poster's id as friendId inside the bundle stored under
        // bundleParam.
        assertEquals("s2021002", person.getBundleExtra("bundleParam").getString("friendId"));
    }

    /** Opens the dynamic tab. */
    static Fragment dynamicTab(HomeActivity home) {
        // The tab click only schedules the fragment change; idling the main looper runs it, so
        // DynamicFragment is in the manager when it is looked up.
        home.findViewById(R.id.fl_dynamic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(home.getSupportFragmentManager(), DynamicFragment.class);
    }

    static RecyclerView list(Fragment dynamic, Class<? extends Fragment> page) {
        // The alumni circle and following pages are children of the dynamic fragment, so they are
        // looked up in its child fragment manager, not in the activity's.
        return fragment(dynamic.getChildFragmentManager(), page).getView().findViewById(R.id.rv_list);
    }

    static Fragment fragment(FragmentManager fm, Class<? extends Fragment> type) {
        // Returns the first fragment that is an instance of the type, subclasses included, and
        // fails the test naming the type when none is attached.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the home page tab that is a fragment of the given class. */
    static View page(HomeActivity home, Class<? extends Fragment> type) {
        // Idling first lets pending fragment work finish, so getView() is non-null for a fragment
        // that has just been added.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(home.getSupportFragmentManager(), type).getView();
    }

    /** The laid-out row of the list at an adapter position. */
    static View row(View list, int position) {
        // Frames run before the scroll, so pending adapter changes are laid out, and again after
        // it, so the scrolled-to row is bound. Positions are adapter positions and count header
        // and footer rows too.
        frames();
        ((RecyclerView) list).scrollToPosition(position);
        frames();
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** The laid-out row of the list whose item holds the text, or null. */
    static View rowWith(RecyclerView list, String text) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Each data item is serialized with fastjson and searched for the text, so a match can
            // come from any field, nested ones included. The first matching item wins, and the
            // header count is added to turn its data index into an adapter position.
            if (JSON.toJSONString(adapter.getData().get(i)).contains(text)) {
                return row(list, adapter.getHeaderLayoutCount() + i);
            }
        }
        return null;
    }

    static int data(RecyclerView list) {
        // Counts only data items; header and footer rows of the adapter are not included.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** A finger drawn down (or up) the view. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // The finger stays at x 10 while y moves in ten equal steps 10 ms apart, then lifts at 110
        // ms; for example, 0 to 600 moves through 60, 120 and so on up to 600.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, toY, 0));
        frames();
    }

    /** The menu last popped up (CustomPosPopupWindow). */
    static View popup() {
        // Reads the latest popup window recorded by the application shadow, so it must be called
        // after the tap that opens the menu.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static void frames() {
        // Advances the paused main looper clock by 20 ms, running every task posted for that span,
        // such as layout passes and short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Returns null when the root holds no view with this id.
        return view == null ? null : view.getText().toString();
    }

    /** Taps the row (of a list or menu) that shows the text. */
    static void tap(View root, String text) {
        frames();
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Climbs from the matched text view to its ancestor that is a direct child of a
        // RecyclerView or an AdapterView, which is the row that receives the click.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // Rows of an AdapterView are clicked through performItemClick with their position and id,
        // because their item click listener is not reached through the row's own performClick.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        frames();
    }

    private static View find(View root, String text) {
        // Matches the whole text exactly, searching depth-first in child order and returning the
        // first hit.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
