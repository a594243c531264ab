/*
 * Drives the app tab, the web-app screen and its JavaScript bridge, team creation and the
 * service-number screens under Robolectric, checking what each screen shows and which activity it
 * starts next. Each test logs in through StandIn, clicks real views, and polls with
 * StandIn.waitFor until asynchronous answers have filled the views before asserting. Server-side
 * effects are read back from StandInServer tables. The private helpers find a home tab's fragment
 * view, force a fixed 1080x1920 layout so that RecyclerView rows exist, and reach the shadow of
 * the WebView inside the X5WebView to read the last loaded URL, its client or its registered
 * JavaScript interface.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.CreateTeamActivity;
import com.valteren.newchat.activity.address.SchoolServiceActivity;
import com.valteren.newchat.activity.address.SearchServiceActivity;
import com.valteren.newchat.activity.address.ServiceNumberChatActivity;
import com.valteren.newchat.activity.address.ServiceNumberDetailActivity;
import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.fragment.home.AppFragment;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.service.SessionService;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.PrepostUtil;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.MyGallery;
import com.valteren.newchat.widget.TopBarAppView;
import com.valteren.newchat.widget.TopBarView;
import com.valteren.newchat.widget.X5WebView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The app tab, web apps, team creation from a web app, service numbers. */
@RunWith(RobolectricTestRunner.class)
public class AppTabTest {

    /**
     * Runs after every test and calls StandIn.settle, the counterpart of the StandIn.start call
     * made in setUp.
     */
    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    /**
     * Every test relies on StandIn.start having run before StandIn.login is called or any
     * StandInServer table is read.
     */
    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void appTabShowsSchoolBannersAndAppsAndOpensAnApp() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        View page = appTab(home);
        // The top bar of the app tab is expected to carry the school name that comes with the
        // logged-in user.
        assertEquals("青禾大学", ((TopBarView) page.findViewById(R.id.topbar)).getTitle());
        MyGallery gallery = page.findViewById(R.id.gallery);
        // The banners arrive asynchronously, so the gallery has no adapter at first; the test
        // waits for exactly two banners.
        StandIn.waitFor(() -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 2);
        // Clicking the banner at position 1 starts nothing, while the one at position 0 opens
        // WebViewActivity on the team page, so only the first banner in this data carries a link.
        gallery.performItemClick(null, 1, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        gallery.performItemClick(null, 0, 0);
        assertEquals("http://portal.example/apps/team.html", page(StandIn.next(home, WebViewActivity.class)).getLastLoadedUrl());
        RecyclerView tags = page.findViewById(R.id.rv_list);
        // The tag list is filled asynchronously with three rows; row 1 is expected to be the
        // campus-life tag, whose nested rv_list holds two apps.
        StandIn.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        // RecyclerView creates its child views only once measured and laid out; without this call
        // getChildAt would return null.
        layout(tags);
        View row = tags.getChildAt(1);
        assertEquals("校园生活", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView apps = row.findViewById(R.id.rv_list);
        layout(apps);
        assertEquals(2, apps.getChildCount());
        // The second app of that tag opens WebViewActivity with the app's name as its top-bar
        // title and the map page as its URL.
        apps.getChildAt(1).performClick();
        WebViewActivity web = StandIn.next(home, WebViewActivity.class);
        assertEquals("校园地图", ((TopBarAppView) web.findViewById(R.id.topbar)).getTitle());
        assertEquals("http://portal.example/apps/map.html", page(web).getLastLoadedUrl());
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        // The login screen is built directly from the launch intent that StandIn supplies; the
        // policy link opens WebViewActivity titled with the user agreement.
        Activity login = Robolectric.buildActivity(LoginNewActivity.class, StandIn.launch()).setup().get();
        login.findViewById(R.id.tv_policy).performClick();
        WebViewActivity web = StandIn.next(login, WebViewActivity.class);
        assertEquals("用户协议", ((TopBarAppView) web.findViewById(R.id.topbar)).getTitle());
        assertEquals("http://portal.example/mobile/user_jiaoyu.html", page(web).getLastLoadedUrl());
    }

    /** What the web app's page does through the bridge: top bar, token, user info, location, team, close. */
    @Test
    public void webAppUsesTheBridge() throws Exception {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        WebViewActivity web = openTeamApp(home);
        // The activity registers itself as the JavaScript interface named "android", so the page's
        // bridge calls land on the methods exercised below.
        assertSame(web, page(web).getJavascriptInterface("android"));
        // The JSON asks for back and close buttons on the left, a title in the center and one
        // right-hand button whose callhandler names a page function.
        web.setNavBarButtons("{\"pagestyle\":0,\"left\":{\"back\":\"true\",\"close\":\"true\"},"
                + "\"center\":{\"title\":\"组局\"},\"right\":[{\"title\":\"发起\",\"callhandler\":\"newTeam\"}]}");
        // The top bar is checked only after the main looper has idled, so that bar updates posted
        // to the main thread have run.
        shadowOf(Looper.getMainLooper()).idle();
        TopBarAppView bar = web.findViewById(R.id.topbar);
        assertEquals("组局", bar.getTitle());
        assertTrue(bar.findViewById(R.id.iv_back).isShown() && bar.findViewById(R.id.iv_finish).isShown());
        TextView right = (TextView) ((ViewGroup) bar.findViewById(R.id.ll_right)).getChildAt(0);
        assertEquals("发起", right.getText().toString());
        // Clicking the right-hand button loads the callhandler wrapped as a javascript: call, here
        // newTeam().
        right.performClick();
        assertEquals("javascript:newTeam()", page(web).getLastLoadedUrl());

        // getToken returns the stored access token prefixed with "Bearer ".
        assertEquals("Bearer " + Constants.getUserInfo("access_token", web), web.getToken(""));
        // getStringParam takes the wanted field names and answers with JSON that includes the
        // class name of the logged-in user.
        assertTrue(web.getStringParam(new String[]{"userName", "classname"}).contains("\"classname\":\"计算机2101班\""));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(116.3);
        here.setLatitude(39.9);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager receives a GPS fix at longitude 116.3 and latitude 39.9,
        // which getLocation then reports as JSON.
        shadowOf((LocationManager) web.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        String where = web.getLocation("");
        assertTrue(where, where.contains("\"longitude\":116.3") && where.contains("\"latitude\":39.9"));

        // the page calls the bridge on a thread of its own: the chat-or-call sheet still shows
        Thread bridge = new Thread(() -> web.do_chat_or_callPhone("{\"userId\":\"s2021002\",\"userName\":\"李四\",\"tel\":\"13800000002\"}"));
        // Joining the thread and then idling the main looper checks that the sheet shows even
        // though the bridge call arrived off the main thread.
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionSheet && ShadowDialog.getLatestDialog().isShowing());

        // a link on the page's own host stays in the page; one elsewhere opens outside the bridge
        WebView view = (WebView) ((X5WebView) web.findViewById(R.id.wb)).getView();
        // For a URL on the page's own host the client returns false, so the WebView loads it
        // itself.
        assertFalse(page(web).getWebViewClient().shouldOverrideUrlLoading(view, "http://portal.example/apps/map.html"));
        // For another host it returns true and starts an activity whose data is that URL.
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/"));
        assertEquals(Uri.parse("http://other.example/"), shadowOf(web).getNextStartedActivity().getData());

        // NewOrganizeTeam starts CreateTeamActivity for a result rather than as a plain start.
        web.NewOrganizeTeam("");
        Intent team = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(CreateTeamActivity.class.getName(), team.getComponent().getClassName());
        // The close handler finishes the activity once the main looper has run the posted work.
        web.setLeftCloseButtonEvent("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }

    @Test
    public void sessionRefreshUpdatesThePageToken() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        WebViewActivity web = openTeamApp(home);
        String token = web.getToken("");
        // SessionService is started with the session-overdue action; the test then waits for the
        // page to be told through javascript:updateToken() and for getToken to return a different
        // token.
        Robolectric.buildService(SessionService.class, new Intent(web, SessionService.class)
                .setAction("android.intent.action.USER_SESSION_OVERDUE")).create().startCommand(0, 1);
        StandIn.waitFor(() -> "javascript:updateToken()".equals(page(web).getLastLoadedUrl()));
        assertNotEquals(token, web.getToken(""));
    }

    @Test
    public void teamCreatedFromTheWebApp() throws Exception {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        WebViewActivity web = openTeamApp(home);
        web.NewOrganizeTeam("");
        CreateTeamActivity create = StandIn.next(web, CreateTeamActivity.class);
        EditText content = create.findViewById(R.id.et_content);
        // The description hint is filled asynchronously from the server's answer, so the test
        // waits for it before touching the form.
        StandIn.waitFor(() -> "周末一起去爬山，欢迎加入！".equals(String.valueOf(content.getHint())));
        assertEquals("请输入人数", String.valueOf(((EditText) create.findViewById(R.id.tv_people_num)).getHint()));
        // Submitting without any picture only shows a toast asking for an image.
        create.findViewById(R.id.btn_right).performClick();
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());

        // the album is a device: the picked photo comes back as the picker's result
        create.findViewById(R.id.iv_photo).performClick();
        ((ActionSheet) ShadowDialog.getLatestDialog()).getMenuListener().onItemSelected(1, "从相册选择");
        // A 16x16 JPEG written to the cache stands for the picked photo; its file URI is returned
        // as the RESULT_OK data of the picker intent that the album item started.
        File photo = new File(create.getCacheDir(), "team.jpg");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // an empty people count: the upload ends, the screen stays
        ViewGroup window = create.findViewById(android.R.id.content);
        // The last child of the content frame is taken to be the loading overlay that covers the
        // form during an upload.
        View loading = window.getChildAt(window.getChildCount() - 1);
        create.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(() -> loading.getVisibility() == View.GONE);
        assertFalse(create.isFinishing());
        // A people count of 0 is rejected with a toast, whereas 6 completes the submission.
        StandIn.type(create, R.id.tv_people_num, "0");
        create.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(() -> "人数不正确,请重试".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.type(create, R.id.tv_people_num, "6");
        create.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(create::isFinishing);
        // A successful creation finishes the screen with result code 200.
        assertEquals(200, shadowOf(create).getResultCode());
        boolean found = false;
        // The flag is ORed over every team row, so one matching row is enough: leader,
        // description, a member limit of 6 stored as a Long and a picture URL beginning with http.
        for (Map<String, Object> team : StandInServer.<Map<String, Object>>table("teams").values()) {
            found |= "s2021001".equals(team.get("TeamLeaderId")) && "周末一起去爬山，欢迎加入！".equals(team.get("Describe"))
                    && Long.valueOf(6).equals(team.get("MemberLimit")) && String.valueOf(team.get("Picture")).startsWith("http");
        }
        assertTrue(found);
    }

    /** My subscriptions, sorted by pinyin and filtered inline; a number's message list. */
    @Test
    public void mySubscriptionsAndAServiceNumbersMessages() {
        StandIn.login("13800000001", "abc12345");
        // nothing in the app starts this screen: it is started on its own
        SchoolServiceActivity mine = Robolectric.buildActivity(SchoolServiceActivity.class).setup().get();
        RecyclerView rv = mine.findViewById(R.id.rv_list);
        // The two subscriptions load asynchronously; sorted by pinyin, the title read "jiao" comes
        // before the one read "xiao".
        StandIn.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("[教务处, 校办通知]", titles(rv).toString());
        // Clicking ll_layout opens the inline search box, where "xb" matches the pinyin initials
        // of only the second title.
        mine.findViewById(R.id.ll_layout).performClick();
        StandIn.type(mine, R.id.et_search_service, "xb");
        assertEquals("[校办通知]", titles(rv).toString());
        // Clearing the filter brings back both rows, so child 0 is again the first title.
        StandIn.type(mine, R.id.et_search_service, "");
        rv.getChildAt(0).performClick();
        ServiceNumberChatActivity chat = StandIn.next(mine, ServiceNumberChatActivity.class);
        assertEquals("教务处", ((TopBarView) chat.findViewById(R.id.topbar)).getTitle());
        RecyclerView msgs = chat.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> msgs.getAdapter().getItemCount() == 2);
        // The messages are laid out so that both rows exist: row 0 shows plain content in
        // tv_content, while row 1 is a titled notice.
        layout(msgs);
        assertEquals("期末考试安排已发布，请登录查看。", text(msgs.getChildAt(0), R.id.tv_content));
        assertEquals("关于下学期选课的通知", text(msgs.getChildAt(1), R.id.tv_title));
    }

    /** Search a number, follow it, block and unblock its messages, cancel it. */
    @Test
    public void searchFollowBlockAndCancelAServiceNumber() {
        StandIn.login("13800000002", "abc12345");
        SearchServiceActivity search = Robolectric.buildActivity(SearchServiceActivity.class).setup().get();
        // Typing in the search box triggers the search; the prompt switches to the results label
        // once the answer arrives.
        StandIn.type(search, R.id.et_search, "图书");
        StandIn.waitFor(() -> "搜索结果".equals(text(search.getWindow().getDecorView(), R.id.tv_prompt)));
        RecyclerView rv = search.findViewById(R.id.rv_list);
        assertEquals("[图书馆]", titles(rv).toString());
        rv.getChildAt(0).performClick();
        ServiceNumberDetailActivity detail = StandIn.next(search, ServiceNumberDetailActivity.class);
        Button follow = detail.findViewById(R.id.bt_attention);
        // the detail's answer fills the type and the follow button
        StandIn.waitFor(() -> "公共服务号".equals(text(detail.getWindow().getDecorView(), R.id.tv_service_type))
                && "关注".equals(follow.getText().toString()));
        follow.performClick();
        // Following opens that number's chat screen, whose bundleParam carries the room id pn_tsg.
        StandIn.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ServiceNumberChatActivity chat = StandIn.next(detail, ServiceNumberChatActivity.class);
        assertEquals("pn_tsg", chat.getIntent().getBundleExtra("bundleParam").getString("roomId"));

        // From the chat, iv_right opens the detail again, where the same button now offers
        // cancelling the follow.
        chat.findViewById(R.id.iv_right).performClick();
        ServiceNumberDetailActivity again = StandIn.next(chat, ServiceNumberDetailActivity.class);
        Button cancel = again.findViewById(R.id.bt_attention);
        StandIn.waitFor(() -> "取消关注".equals(cancel.getText().toString()));
        ToggleButton block = again.findViewById(R.id.tb_switch);
        // Each toggle sends a request; settle waits for it to finish, then the pn_screened table
        // of the second user is expected to gain and then lose pn_tsg.
        block.performClick();
        settle();
        assertTrue(screened("s2021002").contains("pn_tsg"));
        assertTrue(block.isChecked());
        block.performClick();
        settle();
        assertFalse(screened("s2021002").contains("pn_tsg"));
        assertFalse(block.isChecked());
        // Cancelling finishes the detail screen; its result code is handed back to the chat's
        // pending startActivityForResult, which then finishes the chat too.
        cancel.performClick();
        StandIn.waitFor(again::isFinishing);
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, shadowOf(again).getResultCode(), null);
        assertTrue(chat.isFinishing());
        // an emptied search box shows the recommendation hint and no results
        StandIn.type(search, R.id.et_search, "");
        assertEquals(search.getString(R.string.text_recommend_hint), text(search.getWindow().getDecorView(), R.id.tv_prompt));
        assertTrue(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
    }

    /** A service message pushed to the user is kept; the message tab shows it and opens the number's messages. */
    @Test
    public void pushedServiceMessageReachesTheMessageTab() throws Exception {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        // what a set push alias stores (JPushManager after login)
        SharedPreferencesUtils.getInstance(home).put("jpush_alias_status", true);
        // The send time doubles as the stored message's key, which is how find(String.valueOf(at))
        // locates it below.
        long at = System.currentTimeMillis();
        String msg = "{\"msgType\":\"pn_msg\",\"sendTime\":" + at + ",\"recvType\":\"pn\",\"recvId\":\"pn_jwc\","
                + "\"recvNameEn\":\"教务处\",\"userId\":\"pn_jwc\",\"contentType\":\"txt\","
                + "\"content\":{\"type\":\"txt\",\"txt\":\"明天上午停课\"}}";
        // The broadcast uses the JPush receive action with the app's package as category, and the
        // message is encoded with PrepostUtil.prePost.
        home.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(home.getPackageName())
                .putExtra("cn.jpush.android.MESSAGE", PrepostUtil.prePost(msg)));
        StandIn.waitFor(() -> MessageHelper.getInstance(home).find(String.valueOf(at)) != null);

        // A fresh HomeActivity is built so that its message tab loads the stored conversations
        // anew.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, StandIn.launch()).setup().get();
        again.findViewById(R.id.fl_message).performClick();
        RecyclerView rv = tab(again, MessageFragment.class).findViewById(R.id.rv_list);
        // the pushed row, among the header and the other rows (the feed's notice row)
        View[] row = new View[1];
        // Each poll lays the list out again because rows may arrive later; child 0 is skipped as
        // the header, and the last row whose tv_name shows the number's name is kept.
        StandIn.waitFor(() -> {
            layout(rv);
            for (int i = 1; i < rv.getChildCount(); i++) {
                TextView name = rv.getChildAt(i).findViewById(R.id.tv_name);
                row[0] = name != null && "教务处".equals(name.getText().toString()) ? rv.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        assertEquals("明天上午停课", text(row[0], R.id.tv_detail));
        row[0].performClick();
        ServiceNumberChatActivity chat = StandIn.next(again, ServiceNumberChatActivity.class);
        assertEquals("教务处", ((TopBarView) chat.findViewById(R.id.topbar)).getTitle());
    }

    /** Waits until no request is under way and its answer has been handled. */
    private static void settle() {
        StandIn.waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> screened(String itcode) {
        // A user with no entry gets an empty list, so contains checks need no null test.
        List<String> pns = StandInServer.<List<String>>table("pn_screened").get(itcode);
        return pns == null ? new ArrayList<>() : pns;
    }

    private static List<String> titles(RecyclerView rv) {
        // Lays the list out first so that its rows exist, then collects each row's tv_title in
        // child order.
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(text(rv.getChildAt(i), R.id.tv_title));
        }
        return out;
    }

    private static String text(View v, int id) {
        // Throws a NullPointerException when the view has no child with this id.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static WebViewActivity openTeamApp(HomeActivity home) {
        // Opens the first app in the tag row at index 1 and checks that it loaded the team page
        // before handing the activity back.
        RecyclerView tags = appTab(home).findViewById(R.id.rv_list);
        StandIn.waitFor(() -> tags.getAdapter().getItemCount() == 3);
        layout(tags);
        RecyclerView apps = tags.getChildAt(1).findViewById(R.id.rv_list);
        layout(apps);
        apps.getChildAt(0).performClick();
        WebViewActivity web = StandIn.next(home, WebViewActivity.class);
        assertEquals("http://portal.example/apps/team.html", page(web).getLastLoadedUrl());
        return web;
    }

    private static ShadowWebView page(WebViewActivity web) {
        // X5WebView wraps a platform WebView returned by getView; its shadow exposes the last
        // loaded URL, the WebViewClient and the JavaScript interfaces.
        return shadowOf((WebView) ((X5WebView) web.findViewById(R.id.wb)).getView());
    }

    private static View appTab(HomeActivity home) {
        // Switching tabs is done by clicking the fl_app button, just as a user would.
        home.findViewById(R.id.fl_app).performClick();
        return tab(home, AppFragment.class);
    }

    private static View tab(HomeActivity home, Class<? extends Fragment> type) {
        // Idles first so that the fragment transaction caused by the tab click has been committed;
        // fails with an AssertionError when no fragment of the type is attached.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void layout(View v) {
        // Exact 1080x1920 specs give the view a fixed size; the width assertion confirms the
        // layout pass took effect.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        assertTrue(v.getWidth() > 0);
    }
}
