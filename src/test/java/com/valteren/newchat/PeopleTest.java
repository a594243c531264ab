/*
 * Drives the app's people screens end to end under Robolectric, starting each test from a login
 * through StandIn and reaching each screen by clicking views, as a user would. Answers arrive
 * asynchronously, so every check first runs the main looper through StandIn.waitFor until the
 * awaited rows, texts or server changes exist. Rows are read back through the BaseQuickAdapter
 * data (item, ids) and through laid-out views (row, letter). Effects on the server are read from
 * StandInServer tables (state, follows). setUp before and settleLateAnswers after each test keep
 * one test's login and late answers from reaching the next.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.AddressListActivity;
import com.valteren.newchat.activity.address.ClassMateActivity;
import com.valteren.newchat.activity.address.SearchActivity;
import com.valteren.newchat.activity.address.SearchOldActivity;
import com.valteren.newchat.activity.address.fragment.ContentFragment;
import com.valteren.newchat.activity.address.fragment.UserFragment;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.message.LookSchoolMateActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.message.fragment.AttentionFragment;
import com.valteren.newchat.activity.message.fragment.SchoolMateFragment;
import com.valteren.newchat.activity.mine.FansActivity;
import com.valteren.newchat.activity.mine.VisitActivity;
import com.valteren.newchat.activity.mine.setting.BlackListActivity;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.fragment.home.MineFragment;
import com.valteren.newchat.bean.MyCollectBean;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.bean.SearchFriendBean;
import com.valteren.newchat.bean.SearchGroupBean;
import com.valteren.newchat.bean.UserBean;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Contacts and people: the contacts hub, address list, search, a person's page, follows, fans, visitors, black list. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    /**
     * Runs answers still in flight before the next test's setUp, bounded by StandIn's 30 s cap.
     */
    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        // Also clears saved preferences, so every test begins logged out and must log in itself.
        StandIn.start();
    }

    @Test
    public void hubListsFollowsAndSchoolmatesAndOpensClassmates() {
        // Account 13800000001 signs in as s2021001, the id whose follow table is checked below.
        LookSchoolMateActivity hub = hub(StandIn.login("13800000001", "abc12345"));
        RecyclerView follows = list(fragment(hub, AttentionFragment.class));
        // A non-null item at position 0 is taken as the follow list having arrived; every lookup
        // below depends on it.
        StandIn.waitFor(() -> item(follows, 0) != null);
        // The teacher's position is looked up by id rather than fixed, since the row order is
        // whatever the server sent.
        int t = ids(follows).indexOf("t1001");
        FansBean teacher = (FansBean) item(follows, t);
        assertTrue(teacher.isFriend());
        assertEquals("赵老师", teacher.getUserNameEn());
        // The status icon toggles following: this tap unfollows and the next one follows again.
        // That restores t1001 as followed, which the schoolmates tab asserts further down.
        row(follows, t).findViewById(R.id.iv_status).performClick();
        // Both the bean held by the adapter and the server's follow table for s2021001 must have
        // changed before the test goes on.
        StandIn.waitFor(() -> !teacher.isFriend() && !follows("s2021001").contains("t1001"));
        row(follows, t).findViewById(R.id.iv_status).performClick();
        StandIn.waitFor(teacher::isFriend);

        hub.findViewById(R.id.tv_school_friend).performClick();
        // fragment() idles the looper first, so the tab switch has been committed and the
        // schoolmates fragment has a view to read.
        RecyclerView mates = list(fragment(hub, SchoolMateFragment.class));
        // Waits for a second item because row 0 is the classmates entry, not a person.
        StandIn.waitFor(() -> item(mates, 1) != null);
        assertEquals("同班同学", ((SameClassBean) item(mates, 0)).getUserNameEn());
        assertTrue(ids(mates).containsAll(Arrays.asList("s2021002", "s2021101", "t1001")));
        // The signed-in user is left out of their own schoolmates.
        assertFalse(ids(mates).contains("s2021001"));
        assertTrue(((SameClassBean) item(mates, ids(mates).indexOf("t1001"))).isFriend());
        // Tapping the classmates entry at row 0 opens ClassMateActivity. Its list must hold
        // exactly these two ids, in this order.
        row(mates, 0).performClick();
        Activity classmates = StandIn.next(hub, ClassMateActivity.class);
        RecyclerView cls = classmates.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> cls.getAdapter().getItemCount() > 0);
        assertEquals("[s2021002, t1001]", ids(cls).toString());
    }

    @Test
    public void addressListIsSortedByPinyinWithLetterIndex() {
        StandIn.login("13800000002", "abc12345");
        // Renames s2021101 on the server only while the list loads, so its letter group comes from
        // this character. The name is set back right after the load, because the search below
        // finds this person by the restored name.
        Map<String, Object> fang = state("accounts", "s2021101");
        fang.put("name", "亓芳");
        AddressListActivity contacts = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() > 1);
        fang.put("name", "王芳");
        // 亓 (past GB2312 level 1) Q, then 赵 and 张 both Z in their server order; the search header is row 0
        assertEquals("[s2021101, t1001, s2021001]", ids(list).toString());
        // letter() gives null for a hidden header. A header shows only on the first row of a
        // letter group, so the second Z row has none.
        assertEquals("Q", letter(row(list, 1)));
        assertEquals("Z", letter(row(list, 2)));
        assertEquals(null, letter(row(list, 3)));

        // One row's height is taken while the list is laid out tall. It is used below to make the
        // list exactly one row high, so the first visible position is the one scrolled to.
        int oneRow = row(list, 1).getHeight();
        SideBar bar = contacts.findViewById(R.id.sideBar);
        // The touch lands at 25.5/27 of the bar's height, the middle of the 26th of 27 equal
        // bands. The assertion expects that band to select Z and to show it in the dialog text.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, bar.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", text(contacts, R.id.tv_dialog));
        layout(list, oneRow);
        // Position 2 is the first Z row, so the side bar scrolled the list to the start of that
        // letter.
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        ((ViewGroup) row(list, 0)).getChildAt(0).performClick();
        // Row 0 is the search header, and clicking its first child started SearchOldActivity.
        SearchOldActivity search = StandIn.next(contacts, SearchOldActivity.class);
        // Setting the text alone starts this search; no enter key is sent here.
        StandIn.type(search, R.id.et_search, "王");
        RecyclerView found = search.findViewById(R.id.rv_list);
        // The search must return exactly one match: s2021101, now under its restored name.
        StandIn.waitFor(() -> found.getAdapter().getItemCount() == 1 && item(found, 0) != null);
        SearchFriendBean wang = (SearchFriendBean) item(found, 0);
        assertEquals("s2021101", wang.getUserId());
        assertTrue(wang.isFriend());
        // On a person already followed, the add icon unfollows and shows the cancel-follow toast.
        // The second tap follows again.
        row(found, 0).findViewById(R.id.iv_add_friend).performClick();
        StandIn.waitFor(() -> !wang.isFriend());
        assertTrue(ShadowToast.showedToast(search.getString(R.string.text_cancel_attention_success)));
        row(found, 0).findViewById(R.id.iv_add_friend).performClick();
        StandIn.waitFor(wang::isFriend);
        row(found, 0).performClick();
        // The person page receives the id under friendId in its bundleParam extra.
        assertEquals("s2021101", param(StandIn.next(search, PeopleDetailActivity.class), "friendId"));
    }

    @Test
    public void searchFindsPeopleAndContentAndKeepsHistory() {
        // Account 13800000001 is s2021001, for whom s2021101 starts unfollowed in this search.
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        home.findViewById(R.id.ll_layout_search).performClick();
        SearchActivity search = StandIn.next(home, SearchActivity.class);
        // Before any query the empty-history view shows.
        assertTrue(search.findViewById(R.id.tv_no_content).isShown());
        StandIn.type(search, R.id.et_search, "王");
        // Unlike SearchOldActivity, this screen searches on the enter key, so the key event
        // follows the typing.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView users = list(fragment(search, UserFragment.class));
        StandIn.waitFor(() -> users.getAdapter().getItemCount() > 0 && item(users, 0) != null);
        // People results land in UserFragment and posts in ContentFragment, two tabs of the same
        // screen.
        UserBean wang = (UserBean) item(users, 0);
        assertEquals("s2021101", wang.getUserId());
        assertFalse(wang.isFriend());
        // Follow, then unfollow, so the server's follow state ends as it began.
        row(users, 0).findViewById(R.id.iv_status).performClick();
        StandIn.waitFor(wang::isFriend);
        row(users, 0).findViewById(R.id.iv_status).performClick();
        StandIn.waitFor(() -> !wang.isFriend());
        // Post results are not waited for; the loop checks whichever posts have arrived, possibly
        // none, and each must contain the query.
        for (Object post : ((BaseQuickAdapter<?, ?>) list(fragment(search, ContentFragment.class)).getAdapter()).getData()) {
            assertTrue(((MyCollectBean) post).getContent().contains("王"));
        }

        // A fresh SearchActivity shows the saved history, here the one query typed above.
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView tags = search.findViewById(R.id.rv_list);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals("王", item(tags, 0));
        // Clearing removes every tag, shows the empty view again and empties the search_history
        // preference.
        search.findViewById(R.id.ib_clear_tag).performClick();
        assertEquals(0, tags.getAdapter().getItemCount());
        assertTrue(search.findViewById(R.id.tv_no_content).isShown());
        assertEquals("", SharedPreferencesUtils.getInstance(search).get("search_history", ""));

        Bundle groups = new Bundle();
        // With type search_group in its bundle, SearchOldActivity searches groups and retitles its
        // top bar.
        groups.putString("type", "search_group");
        Activity groupSearch = Robolectric.buildActivity(SearchOldActivity.class,
                new Intent().putExtra("bundleParam", groups)).setup().get();
        assertEquals("查找群组", ((TopBarView) groupSearch.findViewById(R.id.topbar)).getTitle());
        StandIn.type(groupSearch, R.id.et_search, "计算机");
        RecyclerView found = groupSearch.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> item(found, 0) != null);
        assertEquals("计算机2101班群", ((SearchGroupBean) item(found, 0)).getName());
    }

    @Test
    public void personPageShowsDetailsFollowsAndStartsChat() {
        // Account 13800000003 is s2021101, whose follow table the waits below read.
        LookSchoolMateActivity hub = hub(StandIn.login("13800000003", "abc12345"));
        PeopleDetailActivity page = schoolmate(hub, "s2021002");
        // Page data loads asynchronously; the name appearing marks the profile as bound.
        StandIn.waitFor(() -> "李四".equals(text(page, R.id.tv_name)));
        assertEquals("信息学院", text(page, R.id.tv_class));
        // The fan count is taken before following so the reopened page can be compared with it.
        String fans = text(page, R.id.tv_fans_count);
        page.findViewById(R.id.iv_attention_status).performClick();
        StandIn.waitFor(() -> follows("s2021101").contains("s2021002"));
        // A newly built page with the same intent fetches the profile again. Its fan count must be
        // exactly one above the snapshot.
        PeopleDetailActivity again = reopen(page);
        StandIn.waitFor(() -> !text(again, R.id.tv_fans_count).equals(fans));
        assertEquals(Integer.parseInt(fans) + 1, Integer.parseInt(text(again, R.id.tv_fans_count)));
        // Unfollowing restores the server's follow table before the chat check.
        again.findViewById(R.id.iv_attention_status).performClick();
        StandIn.waitFor(() -> !follows("s2021101").contains("s2021002"));
        again.findViewById(R.id.iv_chat).performClick();
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(SingleChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat room id is the person's user id.
        assertEquals("s2021002", chat.getBundleExtra("bundleParam").getString("roomId"));
    }

    @Test
    public void ownPageSetsBackgroundWall() throws Exception {
        HomeActivity home = StandIn.login("13800000003", "abc12345");
        // The Mine tab's header opens the user's own person page.
        mine(home).findViewById(R.id.r_layout).performClick();
        PeopleDetailActivity page = StandIn.next(home, PeopleDetailActivity.class);
        StandIn.waitFor(() -> "王芳".equals(text(page, R.id.tv_name)));
        page.findViewById(R.id.ll_bg).performClick();
        // Picks the album entry of the action sheet the wall tap opened, which starts an activity
        // for result.
        pick("从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(page).getNextStartedActivityForResult();
        File photo = new File(page.getCacheDir(), "wall.jpg");
        // A 4×4 JPEG is written to the cache dir, and its file Uri is returned as the album
        // result.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Map<String, Object> me = state("accounts", "s2021101");
        // The upload shows on the server's account row: its background_wall map must carry a
        // non-empty fdfs_url.
        StandIn.waitFor(() -> me.containsKey("background_wall"));
        Map<?, ?> wall = (Map<?, ?>) me.get("background_wall");
        assertTrue(String.valueOf(wall.get("fdfs_url")).length() > 0);
    }

    @Test
    public void blackListHidesPostsAndIsRemovedFromMine() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        PeopleDetailActivity page = schoolmate(hub(home), "s2021002");
        StandIn.waitFor(() -> "李四".equals(text(page, R.id.tv_name)));
        // The top right icon opens the action sheet; blocking finishes the page.
        page.findViewById(R.id.iv_right).performClick();
        pick("加入黑名单");
        StandIn.waitFor(page::isFinishing);
        // Reopened after blocking, the profile still loads, but no posts are listed and the empty
        // view stays hidden.
        PeopleDetailActivity blocked = reopen(page);
        StandIn.waitFor(() -> "李四".equals(text(blocked, R.id.tv_name)));
        // An extra idle lets any late post answer land before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(blocked.findViewById(R.id.empty).isShown());
        assertEquals(0, posts(blocked).size());

        mine(home).findViewById(R.id.ll_blacklist).performClick();
        BlackListActivity black = StandIn.next(home, BlackListActivity.class);
        RecyclerView list = black.findViewById(R.id.rv_list);
        // The black list must hold just the person blocked above.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        ((ViewGroup) ((ViewGroup) row(list, 0)).getChildAt(1)).getChildAt(0).performClick();
        // The tap on the row's second child's first child unblocks. The list then empties and
        // shows its empty view.
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(black.findViewById(R.id.empty).isShown());

        PeopleDetailActivity open = reopen(page);
        // After unblocking, the page ends up showing either posts or the empty view; either one
        // means the load finished.
        StandIn.waitFor(() -> open.findViewById(R.id.empty).isShown() || posts(open).size() > 0);
        open.findViewById(R.id.iv_right).performClick();
        pick("加入黑名单");
        StandIn.waitFor(open::isFinishing);
        // Resuming the black list screen that is already built must make it show the new block as
        // its one row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(black);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(black.findViewById(R.id.empty).isShown());
    }

    @Test
    public void followsFansAndVisitorsFromMine() {
        HomeActivity home = StandIn.login("13800000001", "abc12345");
        // The follows list is a FansActivity titled for follows; the fans list further down is the
        // same class with another title.
        mine(home).findViewById(R.id.ll_attention).performClick();
        FansActivity followsPage = StandIn.next(home, FansActivity.class);
        assertEquals("关注", ((TopBarView) followsPage.findViewById(R.id.topbar)).getTitle());
        RecyclerView follows = followsPage.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> item(follows, 0) != null);
        assertTrue(ids(follows).contains("t1001"));
        assertTrue(((FansBean) item(follows, 0)).isFriend());
        // Opening s2021101's page as s2021001 records the visit checked from the other side below.
        PeopleDetailActivity visited = schoolmate(hub(home), "s2021101");
        StandIn.waitFor(() -> "王芳".equals(text(visited, R.id.tv_name)));

        // Clears saved preferences again so the second login starts logged out. The visit recorded
        // above must still be on the server.
        StandIn.start();
        // Account 13800000003 is s2021101, the person just visited.
        home = StandIn.login("13800000003", "abc12345");
        View mine = mine(home);
        mine.findViewById(R.id.ll_visit).performClick();
        RecyclerView visitors = StandIn.next(home, VisitActivity.class).findViewById(R.id.rv_list);
        StandIn.waitFor(() -> item(visitors, 0) != null);
        // s2021001, who visited a moment ago, must be the first visitor.
        assertEquals("s2021001", ids(visitors).get(0));
        // The Mine view taken before opening the visitors is clicked again to open the fans.
        mine.findViewById(R.id.ll_fans).performClick();
        FansActivity fansPage = StandIn.next(home, FansActivity.class);
        RecyclerView fans = fansPage.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> item(fans, 0) != null);
        assertEquals("粉丝", ((TopBarView) fansPage.findViewById(R.id.topbar)).getTitle());
        assertTrue(ids(fans).contains("s2021002"));
        // Rows in the fans list hide the follow icon.
        assertFalse(row(fans, 0).findViewById(R.id.iv_attention).isShown());
    }

    @Test
    public void unknownPersonShowsTheError() {
        StandIn.login("13800000001", "abc12345");
        Bundle nobody = new Bundle();
        nobody.putString("friendId", "nobody");
        PeopleDetailActivity page = Robolectric.buildActivity(PeopleDetailActivity.class,
                new Intent().putExtra("bundleParam", nobody)).setup().get();
        // For an id the server does not know, its error text is shown as a toast and the page
        // shows its empty view.
        StandIn.waitFor(() -> ShadowToast.showedToast("用户不存在,请重试"));
        assertTrue(page.findViewById(R.id.empty).isShown());
    }

    /** Message tab, its top right button: the contacts hub. */
    private static LookSchoolMateActivity hub(HomeActivity home) {
        home.findViewById(R.id.fl_message).performClick();
        // Idling lets the tab switch take effect before the isShown check below.
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden tab fragments keep their views, so only the shown one's iv_right is clicked.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().isShown()) {
                f.getView().findViewById(R.id.iv_right).performClick();
            }
        }
        return StandIn.next(home, LookSchoolMateActivity.class);
    }

    /** From the hub's schoolmates tab, the page of one of them. */
    private static PeopleDetailActivity schoolmate(LookSchoolMateActivity hub, String userId) {
        hub.findViewById(R.id.tv_school_friend).performClick();
        RecyclerView mates = list(fragment(hub, SchoolMateFragment.class));
        // More than one item means at least one person after the classmates entry at row 0.
        StandIn.waitFor(() -> mates.getAdapter().getItemCount() > 1);
        // An id missing from the list gives index -1, and row() then fails on a null view holder.
        row(mates, ids(mates).indexOf(userId)).performClick();
        return StandIn.next(hub, PeopleDetailActivity.class);
    }

    /** The same page opened anew with the intent of the given one. */
    private static PeopleDetailActivity reopen(PeopleDetailActivity page) {
        // The old activity is left as it was; the new one reads the same bundleParam, friendId
        // included.
        return Robolectric.buildActivity(PeopleDetailActivity.class, page.getIntent()).setup().get();
    }

    private static List<?> posts(PeopleDetailActivity page) {
        // The adapter's current data, which is empty until or unless posts arrive.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rv_list)).getAdapter()).getData();
    }

    /** Picks an item of the action sheet shown last. */
    private static void pick(String name) {
        // The sheet's options are a ListView with id rv_list inside the latest dialog.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        for (int i = 0; i < items.getCount(); i++) {
            // Calling getView with no view to reuse builds a fresh view for each option, so labels
            // can be read even if none is laid out.
            TextView item = items.getAdapter().getView(i, null, items).findViewById(R.id.tv_content);
            if (name.contentEquals(item.getText())) {
                // Clicks by position with no view; the id passed is the position too.
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Fails when no option carries the label.
        throw new AssertionError("no " + name);
    }

    /** A row of a stand-in table, to see what the app changed there. */
    private static <T> T state(String table, String key) {
        // Reads under the same lock as the server's state. Tests also write to the returned map to
        // change what the server answers next.
        synchronized (StandInServer.state()) {
            return StandInServer.<T>table(table).get(key);
        }
    }

    private static List<?> follows(String itcode) {
        List<?> list = state("follows", itcode);
        // A user with no follows row reads as an empty list, so contains checks work either way.
        return list == null ? new ArrayList<>() : list;
    }

    private static String param(Activity activity, String key) {
        return activity.getIntent().getBundleExtra("bundleParam").getString(key);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String letter(View row) {
        TextView letter = row.findViewById(R.id.tv_letter);
        // Any visibility other than VISIBLE counts as no header.
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : null;
    }

    /** The Mine tab's view. */
    private static View mine(HomeActivity home) {
        home.findViewById(R.id.fl_mine).performClick();
        // fragment() idles first, so the tab switch has taken effect.
        return fragment(home, MineFragment.class).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // Idling commits pending fragment transactions before the manager is searched; the first
        // instance of the type is returned.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_list);
    }

    private static Object item(RecyclerView list, int position) {
        // The test takes a null return as the position's data not having arrived.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(position);
    }

    /** The user ids of a list's rows. */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            try {
                // Reflection lets one helper read FansBean, SameClassBean, UserBean and other
                // beans; any item lacking getUserId fails the test.
                ids.add((String) o.getClass().getMethod("getUserId").invoke(o));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return ids;
    }

    /** The laid out row at an adapter position. */
    private static View row(RecyclerView list, int position) {
        // Lays the list out 1920 tall first so that view holders exist. A position beyond the
        // laid-out rows has none, and the call then fails.
        layout(list, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layout(RecyclerView list, int height) {
        // Both sizes are EXACTLY, so the list takes exactly this size whatever its layout params
        // say.
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }
}
