/*
 * Exercises messaging under Robolectric: the message tab, one-to-one, group and discussion chats,
 * recall, delete and forward, voice messages, chat settings and JPush broadcasts. Incoming traffic
 * is produced with Chats.say, Chats.recall and Chats.approval, and the other end of a conversation
 * is checked by clearing preferences and logging in as the second user. setUp resets the
 * ListenerManager and JPushManager singletons and the push alias, and clears the chats and pushes
 * tables, so that each test starts without earlier messages. Helpers flatten RecyclerView contents
 * into strings, which tests poll against regexes through await, and settle gives background
 * storage work time to finish.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.activity.ExitActivity;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.message.ChatActivity;
import com.valteren.newchat.activity.message.DiscussionGroupChatActivity;
import com.valteren.newchat.activity.message.FileDetailActivity;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.activity.message.RecentChatActivity;
import com.valteren.newchat.activity.message.SearchChatHistoryActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.message.SingleChatSettingActivity;
import com.valteren.newchat.activity.message.SystemMessageActivity;
import com.valteren.newchat.activity.message.fragment.PhotoFragment;
import com.valteren.newchat.bean.MessageDetailBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.standin.Chats;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.tool.JPushManager;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.SoundUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.function.Supplier;

import cn.jpush.android.api.JPushInterface;

/** Messages and chat against the stand-in, with a second user on the other end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ChatTest {
    /**
     * The Robolectric application, set in setUp; used for preferences, cache files, broadcasts and
     * system services.
     */
    private Context context;

    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        // The app's singletons outlive a test's application: listeners and the push alias start afresh.
        ReflectionHelpers.setStaticField(ListenerManager.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(JPushManager.class, "jPushManager", null);
        JPushInterface.setAlias(context, "", null);
        // The tables are cleared while holding the monitor of StandInServer.state(), so the
        // clearing cannot interleave with other code that synchronizes on that same object.
        synchronized (StandInServer.state()) {
            for (String table : new String[]{"chats", "pushes"}) {
                StandInServer.table(table).clear();
            }
        }
    }

    @Test
    public void messageTabListsChatsWithUnreadPinsDeletesAndReadsAll() {
        // One conversation is said before login and the other after it; both arrive as unread
        // messages.
        Chats.say("s2021002", "s2021001", "u", "在吗", 0);
        HomeActivity home = login("13800000001");
        Chats.say("s2021101", "s2021001", "u", "明天见", 0);
        TextView badge = home.findViewById(R.id.iv_msg_badge);
        // pushed while away and now: both counted on the message tab's badge
        StandIn.waitFor(() -> badge.isShown() && "2".equals(badge.getText().toString()));

        RecyclerView list = messages(home);
        // Rows are read in the rows format, name:detail(unread)|, so each conversation starts with
        // one unread message, the most recent first.
        StandIn.waitFor(() -> rows(list).contains("王芳:明天见(1)|李四:在吗(1)|"));
        // After leaving the tab and coming back, the list is reloaded from storage and the tab
        // badge is expected to be hidden.
        reload(home);
        StandIn.waitFor(() -> rows(list).contains("王芳:明天见(1)|李四:在吗(1)"));
        assertFalse(badge.isShown());

        // pin 李四, then mark everything read
        longClick(list, "李四");
        sheet(0, "置顶聊天");
        // Pinning and marking everything read update storage in the background, so settle runs
        // before the reload; afterwards the pinned conversation leads even though it is older.
        settle();
        page(home).getView().findViewById(R.id.ib_back).performClick();
        settle();
        reload(home);
        StandIn.waitFor(() -> rows(list).contains("李四:在吗|王芳:明天见"));

        // delete 王芳's conversation here and on the server
        longClick(list, "明天见");
        // Sheet item 1 deletes the conversation, and the list is polled until its text is gone.
        sheet(1, "删除该聊天");
        StandIn.waitFor(() -> !rows(list).contains("明天见"));
    }

    @Test
    public void oneToOneChatSendsTextEmojiPhotoAndFileThatTheOtherUserGetsByPushAndPull() throws Exception {
        Chats.say("s2021002", "s2021001", "u", "你好", 0);
        SingleChatActivity chat = openChat(login("13800000001"), "李四");
        RecyclerView rv = chat.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> texts(rv).contains("你好"));
        // an emoji from the face panel and text
        menu(chat, 4);
        GridView faces = (GridView) find(chat.findViewById(R.id.fl_content), GridView.class);
        faces.performItemClick(null, 0, 0);
        EditText input = chat.findViewById(R.id.et_content);
        input.append("收到");
        assertEquals("[微笑]收到", input.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        // a photo picked in the photo panel, a file picked on the file screen
        menu(chat, 1);
        ((PhotoFragment) chat.getFragments()[1]).getCallBack().onPhotoComplete(Collections.singletonList(png()));
        shadowOf(chat).callOnActivityResult(0, 1002, new Intent().putStringArrayListExtra("filePath",
                new ArrayList<>(Collections.singletonList(file("课表.txt", "周一 高等数学")))));
        // Text, photo and file must all be sent, so the test waits for three own rows with no
        // progress and no failure mark.
        StandIn.waitFor(() -> delivered(rv) == 3);

        HomeActivity other = switchTo("13800000002");
        RecyclerView list = messages(other);
        // the photo and the file upload side by side: either may be the last one sent
        await(() -> rows(list), ".*张三:(文件，共|\\[图片\\])\\(3\\).*");
        click(list, "张三");
        SingleChatActivity received = StandIn.next(other, SingleChatActivity.class);
        RecyclerView rows = received.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> texts(rows).matches(".*你好.*\\[微笑\\]收到.*课表\\.txt.*"));
        // the picture opens in the browser, the file downloads
        // a late answer may bind the list anew: tap the picture as it is shown until it opens
        StandIn.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View img = rows.getChildAt(i).findViewById(R.id.iv_img);
                if (img != null && img.isShown()) {
                    img.performClick();
                }
            }
            return shadowOf(received).peekNextStartedActivity() != null;
        });
        PictureBrowseActivity pictures = StandIn.next(received, PictureBrowseActivity.class);
        // The browser is expected to page through exactly one picture, the only one in the chat.
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.vp_pager)).getAdapter().getCount());
        row(rows, R.id.tv_file_name, "课表.txt").findViewById(R.id.fl_menu).performClick();
        FileDetailActivity detail = StandIn.next(received, FileDetailActivity.class);
        // The download lands in FileUtils.getDiskFilesDir under the file's own name, and its bytes
        // are read back and compared with what was sent.
        detail.findViewById(R.id.btn_down).performClick();
        TextView status = detail.findViewById(R.id.tv_down_status);
        StandIn.waitFor(() -> "已下载".equals(status.getText().toString()));
        assertEquals("周一 高等数学", new String(java.nio.file.Files.readAllBytes(
                new File(FileUtils.getDiskFilesDir(context), "课表.txt").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void recallWithinTwoMinutesDeleteForwardAndLinkTitle() throws Exception {
        // 180000 ms puts this own message three minutes in the past, beyond the two-minute window
        // (120000 ms) in which recall is offered.
        Chats.say("s2021001", "s2021002", "u", "三分钟前", System.currentTimeMillis() - 180000);
        Chats.say("s2021101", "s2021001", "u", "在吗", 0);
        Chats.say("s2021002", "s2021001", "u", "收到了", 0);
        // Chats.say returns the message's id, which Chats.recall later uses to withdraw it.
        long theirs = Chats.say("s2021002", "s2021001", "u", "看看吧", 0);
        Chats.say("s2021002", "s2021001", "u", "http://portal.example/apps/map.html", 0);
        HomeActivity home = login("13800000001");
        SingleChatActivity chat = openChat(home, "李四");
        RecyclerView rv = chat.findViewById(R.id.rv_list);
        // a link shows its page title
        await(() -> texts(rv), ".*三分钟前.*看看吧.*校园地图.*");

        // an own message older than two minutes has no recall; a new one has
        assertFalse(more(rv, "三分钟前").findViewById(R.id.ll_menu_withdraw).isShown());
        StandIn.type(chat, R.id.et_content, "说错了");
        chat.findViewById(R.id.btn_send).performClick();
        // Two own rows count as delivered: the old message and the one just sent.
        StandIn.waitFor(() -> delivered(rv) == 2);
        more(rv, "说错了").findViewById(R.id.ll_menu_withdraw).performClick();
        // A regex that starts with (?!.*X) fails whenever X appears anywhere, so this waits until
        // the recalled text is gone.
        await(() -> texts(rv), "(?!.*说错了).*看看吧.*");

        // the other user recalls theirs: the row becomes a notice
        Chats.recall("s2021002", theirs);
        await(() -> texts(rv), "(?!.*看看吧).*李四撤回了一条消息.*");

        // delete after confirming; a received message goes from the server too
        more(rv, "三分钟前").findViewById(R.id.ll_menu_delete).performClick();
        sheet(0, "确定");
        await(() -> texts(rv), "(?!.*三分钟前).*校园地图.*");
        // Deleting a received message also removes it from the chats table kept under the current
        // user's id.
        more(rv, "收到了").findViewById(R.id.ll_menu_delete).performClick();
        sheet(0, "确定");
        await(() -> texts(rv), "(?!.*收到了).*校园地图.*");
        assertFalse(String.valueOf(StandInServer.table("chats").get("s2021001")).contains("收到了"));

        // forward the link to a recent chat
        more(rv, "校园地图").findViewById(R.id.ll_menu_transpond).performClick();
        // Forwarding opens the recent-chat picker; choosing a chat and confirming the dialog
        // finishes the picker, and the message tab then shows the forwarded link by its title.
        RecentChatActivity recent = StandIn.next(chat, RecentChatActivity.class);
        RecyclerView chats = recent.findViewById(R.id.rv_list);
        await(() -> texts(chats), ".*李四.*王芳.*");
        click(chats, "王芳");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        StandIn.waitFor(recent::isFinishing);
        RecyclerView list = messages(home);
        reload(home);
        await(() -> rows(list), ".*王芳:\\[链接\\]校园地图.*");
    }

    @Test
    public void voiceMessageIsRecordedSentAndPlayedWithItsAnimation() throws Exception {
        Chats.say("s2021002", "s2021001", "u", "发语音吧", 0);
        SingleChatActivity chat = openChat(login("13800000001"), "李四");
        menu(chat, 0);
        View record = chat.findViewById(R.id.ib_record);
        // ACTION_DOWN on the record button starts recording; the recorder is read from SoundUtil
        // by reflection so that bytes can be written to its output file.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // the microphone: what it hears goes into the recorder's file
        MediaRecorder recorder = ReflectionHelpers.getField(SoundUtil.getInstance(), "mRecorder");
        java.nio.file.Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), new byte[]{1, 2, 3});
        // Sleeping 1100 ms makes the recording last over one second, which the chat shows as 1''.
        Thread.sleep(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        RecyclerView rv = chat.findViewById(R.id.rv_list);
        await(() -> texts(rv), ".*发语音吧.*1''.*");

        HomeActivity other = switchTo("13800000002");
        RecyclerView list = messages(other);
        await(() -> rows(list), ".*张三:\\[语音\\]\\(1\\).*");
        click(list, "张三");
        SingleChatActivity received = StandIn.next(other, SingleChatActivity.class);
        RecyclerView rows = received.findViewById(R.id.rv_list);
        await(() -> texts(rows), ".*1''.*");
        // Every media source now reports a 1000 ms duration with no preparing delay, so playback
        // ends within the two seconds idled below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = row(rows, "1''");
        assertTrue(voice.findViewById(R.id.iv_voice_tip).isShown());
        // Playing starts the voice animation and hides the marker for an unplayed voice message.
        voice.findViewById(R.id.fl_menu).performClick();
        AnimationDrawable playing = (AnimationDrawable) voice.findViewById(R.id.iv_voice).getBackground();
        assertTrue(playing.isRunning());
        assertFalse(voice.findViewById(R.id.iv_voice_tip).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(playing.isRunning());
    }

    @Test
    public void groupAndDiscussionChatsReachTheirMembers() {
        Chats.say("s2021002", "g1001", "g", "班会改到周五", 0);
        HomeActivity home = login("13800000001");
        RecyclerView list = messages(home);
        await(() -> rows(list), ".*计算机2101班群:李四:班会改到周五\\(1\\).*");
        click(list, "计算机2101班群");
        GroupChatActivity group = StandIn.next(home, GroupChatActivity.class);
        // The group's title carries its member count in brackets, 3 here.
        await(() -> ((TextView) group.findViewById(R.id.tv_top_title)).getText().toString(), "计算机2101班群\\(3\\)");
        RecyclerView rv = group.findViewById(R.id.rv_list);
        StandIn.type(group, R.id.et_content, "收到");
        group.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> delivered(rv) == 1);
        // A message from another member then appears in the list as the sender's name followed by
        // the text.
        Chats.say("t1001", "g1001", "g", "好的", 0);
        await(() -> texts(rv), ".*班会改到周五.*收到.*赵老师\\|好的.*");
        // a history item from another member is filed under the group's room
        MessageDetailBean item = new MessageDetailBean();
        item.setUserId("t1001");
        item.setRecvId("g1001");
        item.setRecvType("g");
        item.setMessage("补充一句");
        // The date 42 becomes the stored key, so find("42") fetches the saved item and shows that
        // buildDetailBean filed it under the group's room id.
        item.setDate(42);
        MessageHelper.getInstance(context).save(MessageHelper.getInstance(context).buildDetailBean(item));
        assertEquals("g1001", MessageHelper.getInstance(context).find("42").getRoomId());

        // a discussion, opened as the app opens it once created
        Bundle bundle = new Bundle();
        bundle.putString("roomId", "d1001");
        bundle.putString("title", "课程讨论组");
        DiscussionGroupChatActivity discussion = Robolectric.buildActivity(DiscussionGroupChatActivity.class,
                new Intent(context, DiscussionGroupChatActivity.class).putExtra("bundleParam", bundle)).setup().get();
        RecyclerView talk = discussion.findViewById(R.id.rv_list);
        StandIn.type(discussion, R.id.et_content, "明天讨论第三章");
        discussion.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> delivered(talk) == 1);
        Chats.say("s2021101", "d1001", "g", "好", 0);
        await(() -> texts(talk), ".*明天讨论第三章.*王芳\\|好\\|.*");
        // Back on the message tab, the discussion appears by its title with the latest sender and
        // text.
        reload(home);
        await(() -> rows(list), ".*课程讨论组:王芳:好.*");

        // one who is not in the group cannot write to it
        switchTo("13800000003");
        // The third user reuses the bundle with the room id switched to the group; sending is
        // refused with a toast.
        bundle.putString("roomId", "g1001");
        GroupChatActivity outside = Robolectric.buildActivity(GroupChatActivity.class,
                new Intent(context, GroupChatActivity.class).putExtra("bundleParam", bundle)).setup().get();
        StandIn.type(outside, R.id.et_content, "我也来");
        outside.findViewById(R.id.btn_send).performClick();
        StandIn.waitFor(() -> ShadowToast.showedToast("你不在该群中,请重试"));
    }

    @Test
    public void chatSettingsSearchHistoryPinAndMute() {
        Chats.say("s2021002", "s2021001", "u", "周五交作业", 0);
        Chats.say("s2021002", "s2021001", "u", "周六去图书馆", 0);
        SingleChatActivity chat = openChat(login("13800000001"), "李四");
        RecyclerView rv = chat.findViewById(R.id.rv_list);
        await(() -> texts(rv), ".*周五交作业.*周六去图书馆.*");
        SingleChatSettingActivity settings = settings(chat);
        // The history search finds only the matching message, listed with the sender's name.
        settings.findViewById(R.id.tv_find_log).performClick();
        SearchChatHistoryActivity search = StandIn.next(settings, SearchChatHistoryActivity.class);
        StandIn.type(search, R.id.et_search, "周五");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(search.findViewById(R.id.rv_list)).matches("(?!.*周六).*李四.*周五交作业.*"));

        // Pinning and muting are toggled with a settle after each; reopening the settings must
        // show both switches checked, so the values are kept and loaded again.
        settings.findViewById(R.id.ib_top_chat).performClick();
        settle();
        settings.findViewById(R.id.ib_no_disturb).performClick();
        settle();
        SingleChatSettingActivity again = settings(chat);
        StandIn.waitFor(() -> ((ToggleButton) again.findViewById(R.id.ib_top_chat)).isChecked()
                && ((ToggleButton) again.findViewById(R.id.ib_no_disturb)).isChecked());
    }

    @Test
    public void approvalPushShowsInSystemMessages() {
        HomeActivity home = login("13800000001");
        // An approval push shows as a notice row; opening it lists approvals, and clicking one
        // starts an activity whose bundleParam carries the approval URL.
        Chats.approval("s2021001", "请假审批", "你的请假申请已提交", "http://portal.example/approval/1");
        RecyclerView list = messages(home);
        await(() -> rows(list), ".*通知:你的请假申请已提交.*");
        click(list, "你的请假申请已提交");
        SystemMessageActivity system = StandIn.next(home, SystemMessageActivity.class);
        RecyclerView approvals = system.findViewById(R.id.rv_list);
        await(() -> texts(approvals), ".*你的请假申请已提交.*请假审批.*");
        click(approvals, "请假审批");
        assertEquals("http://portal.example/approval/1",
                shadowOf(system).getNextStartedActivity().getBundleExtra("bundleParam").getString("url"));
    }

    @Test
    public void pushesAreParsedByTypeAndARepeatedChatCountsOnce() throws Exception {
        HomeActivity home = login("13800000001");
        String chat = "{\"sendTime\":1700000000000,\"msgType\":\"chat\",\"msg_source\":\"cochat\",\"userId\":\"s2021002\","
                + "\"userNameEn\":\"李四\",\"recvId\":\"s2021001\",\"recvType\":\"u\",\"contentType\":\"txt\","
                + "\"content\":{\"type\":\"txt\",\"txt\":\"一条\"}}";
        // The same chat push is sent twice with one sendTime; after settling, the badge still
        // reads 1, so the repeat counts once.
        push(chat);
        push(chat);
        TextView badge = home.findViewById(R.id.iv_msg_badge);
        StandIn.waitFor(() -> "1".equals(badge.getText().toString()));
        settle();
        assertEquals("1", badge.getText().toString());

        // an emergency notice is shown as a notification
        push("{\"msgType\":\"sys\",\"sendTime\":1700000000001,\"content\":{\"api\":\"globl\","
                + "\"options\":\"{\\\"title\\\":\\\"停电通知\\\",\\\"msg\\\":\\\"今晚十点停电\\\"}\"}}");
        NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        StandIn.waitFor(() -> shadowOf(notices).size() == 1);
        assertEquals("今晚十点停电", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentText());

        // a login on another device ends this one
        push("{\"msgType\":\"sys\",\"sendTime\":1700000000002,\"content\":{\"api\":\"login_single\","
                + "\"options\":\"{\\\"imei\\\":\\\"another-device\\\"}\"}}");
        StandIn.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(ExitActivity.class.getName());
        });
    }

    // ---- helpers ----

    private HomeActivity login(String phone) {
        HomeActivity home = StandIn.login(phone, "abc12345");
        // Waits until the push alias is recorded as set, so that later pushes reach this user.
        StandIn.waitFor(() -> (boolean) SharedPreferencesUtils.getInstance(context).get("jpush_alias_status", false));
        return home;
    }

    /** Delivers a push as the JPush client does. */
    private void push(String json) {
        // The JSON goes Base64-encoded from UTF-8 as the message extra, with the app's package as
        // both category and target package.
        context.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(context.getPackageName())
                .setPackage(context.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE,
                        Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
    }

    /** Waits until the text that state gives matches; fails showing that text. */
    private static void await(Supplier<String> state, String regex) {
        try {
            // On timeout the AssertionError is rethrown with the current text as its message,
            // showing what did not match.
            StandIn.waitFor(() -> state.get().matches(regex));
        } catch (AssertionError e) {
            throw new AssertionError(state.get(), e);
        }
    }

    /** Logs out and logs in as another user. */
    private HomeActivity switchTo(String phone) {
        // Clearing every preference drops the stored login before logging in again.
        SharedPreferencesUtils.getInstance(context).clear();
        return login(phone);
    }

    private SingleChatActivity openChat(HomeActivity home, String name) {
        RecyclerView list = messages(home);
        // Waits for a row starting with the name followed by a colon in the rows format, then
        // opens it.
        StandIn.waitFor(() -> rows(list).contains(name + ":"));
        click(list, name);
        return StandIn.next(home, SingleChatActivity.class);
    }

    /** Taps an item of the chat's menu grid. */
    private static void menu(ChatActivity<?, ?> chat, int index) {
        // In these tests index 0 is voice, 1 the photo panel and 4 the face panel.
        RecyclerView grid = chat.findViewById(R.id.rv_menu);
        grid.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SingleChatSettingActivity settings(SingleChatActivity chat) {
        chat.findViewById(R.id.iv_right).performClick();
        SingleChatSettingActivity settings = StandIn.next(chat, SingleChatSettingActivity.class);
        // Settles after opening so the settings screen's initial loads have finished before its
        // switches are read.
        settle();
        return settings;
    }

    /** Long-presses a chat row: its menu. */
    private static View more(RecyclerView rv, String text) {
        // The long press opens a popup window whose content view holds the recall, delete and
        // forward items.
        row(rv, text).findViewById(R.id.fl_menu).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Own rows that reached the server: no progress, no failure mark. */
    private static int delivered(RecyclerView rv) {
        // A row counts only when it has both a failure mark and a progress view and both are
        // hidden; rows lacking these views, such as received ones, are skipped.
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            View fail = row.findViewById(R.id.iv_fail);
            // File rows use pb_file instead of pb_loading as their progress view.
            View progress = row.findViewById(R.id.pb_loading) != null ? row.findViewById(R.id.pb_loading) : row.findViewById(R.id.pb_file);
            n += fail != null && !fail.isShown() && progress != null && !progress.isShown() ? 1 : 0;
        }
        return n;
    }

    /** The first view of a type in a view tree. */
    private static View find(View v, Class<?> type) {
        // Searches depth-first in pre-order and returns null when no view of the type exists.
        if (type.isInstance(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row that has a view with this id (showing text, if given). */
    private static View row(RecyclerView list, int id, String text) {
        // A null text matches any row having the id; otherwise the text of that view's subtree
        // must contain the given text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && (text == null || texts(v).contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private String file(String name, String text) throws Exception {
        // Writes the text as UTF-8 into the cache directory and returns the path, as a file picker
        // result would.
        File f = new File(context.getCacheDir(), name);
        java.nio.file.Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    private String png() throws Exception {
        // A 4x3 RGB PNG in the cache directory serves as the photo to send.
        File f = new File(context.getCacheDir(), "photo.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getPath();
    }

    private static Fragment page(HomeActivity home) {
        // Returns the attached MessageFragment or fails with an AssertionError.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f;
            }
        }
        throw new AssertionError("no message tab");
    }

    private static RecyclerView messages(HomeActivity home) {
        // Clicks the message tab and idles so its fragment view exists before the list is looked
        // up.
        home.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(home).getView().findViewById(R.id.rv_list);
    }

    /** Leaves the message tab and comes back, which reloads the list from storage. */
    private static void reload(HomeActivity home) {
        // Passing through the app tab makes the message tab load again from storage.
        home.findViewById(R.id.fl_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background storage updates finish. */
    private static void settle() {
        // Five rounds of idling plus a 60 ms sleep, about 300 ms in all, let work on other threads
        // post back and run.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The conversation rows: name:detail(unread)|... */
    private static String rows(RecyclerView list) {
        // Rows without tv_name, such as the header, are skipped; the unread count is added only
        // when its badge is VISIBLE, for example A:hi(1)|.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            if (name == null) {
                continue;
            }
            TextView unread = row.findViewById(R.id.tv_badge);
            b.append(name.getText()).append(':').append(((TextView) row.findViewById(R.id.tv_detail)).getText())
                    .append(unread.getVisibility() == View.VISIBLE ? "(" + unread.getText() + ")" : "").append('|');
        }
        return b.toString();
    }

    /** All texts shown in the list. */
    private static String texts(View v) {
        // A TextView, EditText included, contributes its text plus "|"; groups concatenate their
        // children in order, and other views add nothing.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    private static View row(RecyclerView list, String text) {
        // Returns the first row whose texts contain the text, failing with the list's texts
        // otherwise.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    private static View longClick(RecyclerView list, String text) {
        View row = row(list, text);
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /**
     * Idles after the click so that the started activity or the change it posted is in place.
     */
    private static void click(RecyclerView list, String text) {
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the action sheet shown last. */
    private static void sheet(int index, String label) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        // The item's view is built from the adapter to check its label before it is clicked.
        View item = items.getAdapter().getView(index, null, items);
        assertEquals(label, ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        items.performItemClick(item, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
