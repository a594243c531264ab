package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.message.NoticeActivity;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.standin.Chats;
import com.valteren.newchat.standin.StandInServer;
import com.valteren.newchat.tool.JPushManager;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.jpush.android.api.JPushInterface;

/** Messages and chat against the stand-in, with a second user on the other end. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Context context;

    @Before
    public void setUp() {
        StandIn.start();
        context = RuntimeEnvironment.getApplication();
        // The app's singletons outlive a test's application: listeners and the push alias start afresh.
        ReflectionHelpers.setStaticField(ListenerManager.class, "ourInstance", null);
        ReflectionHelpers.setStaticField(JPushManager.class, "jPushManager", null);
        JPushInterface.setAlias(context, "", null);
        synchronized (StandInServer.state()) {
            for (String table : new String[]{"chats", "pushes", "fc_notices"}) {
                StandInServer.table(table).clear();
            }
        }
    }

    @Test
    public void messageTabListsChatsWithUnreadPinsDeletesAndReadsAll() {
        Chats.say("s2021002", "s2021001", "u", "在吗", 0);
        HomeActivity home = login("13800000001");
        Chats.say("s2021101", "s2021001", "u", "明天见", 0);
        TextView badge = home.findViewById(R.id.iv_msg_badge);
        // pushed while away and now: both counted on the message tab's badge
        StandIn.waitFor(() -> badge.isShown() && "2".equals(badge.getText().toString()));

        RecyclerView list = messages(home);
        StandIn.waitFor(() -> rows(list).contains("王芳:明天见(1)|李四:在吗(1)|"));
        // the notice count and the history pull answer in either order: coming back shows both
        reload(home);
        StandIn.waitFor(() -> rows(list).startsWith("动态提醒:王芳评论了你的动态(2)|王芳:明天见(1)|李四:在吗(1)"));
        assertTrue(!badge.isShown());

        // pin 李四, then mark everything read
        longClick(list, "李四");
        sheet(0);
        settle();
        ((MessageFragment) page(home)).getView().findViewById(R.id.ib_back).performClick();
        settle();
        reload(home);
        StandIn.waitFor(() -> rows(list).startsWith("动态提醒:王芳评论了你的动态(2)|李四:在吗|王芳:明天见"));

        // delete 王芳's conversation here and on the server
        longClick(list, "明天见");
        sheet(1);
        StandIn.waitFor(() -> !rows(list).contains("明天见"));

        // the dynamic notice row opens the notices
        click(list, "动态提醒");
        NoticeActivity notices = StandIn.next(home, NoticeActivity.class);
        RecyclerView noticeList = notices.findViewById(R.id.rv_list);
        StandIn.waitFor(() -> texts(noticeList).contains("确实很美") && texts(noticeList).contains("李四"));
    }

    // ---- helpers ----

    private HomeActivity login(String phone) {
        HomeActivity home = StandIn.login(phone, "abc12345");
        StandIn.waitFor(() -> (boolean) SharedPreferencesUtils.getInstance(context).get("jpush_alias_status", false));
        return home;
    }

    private static Fragment page(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f;
            }
        }
        throw new AssertionError("no message tab");
    }

    private static RecyclerView messages(HomeActivity home) {
        home.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(home).getView().findViewById(R.id.rv_list);
    }

    /** Leaves the message tab and comes back, which reloads the list from storage. */
    private static void reload(HomeActivity home) {
        home.findViewById(R.id.fl_app).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.fl_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background storage updates finish. */
    private static void settle() {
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

    private static void click(RecyclerView list, String text) {
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the action sheet shown last. */
    private static void sheet(int index) {
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
