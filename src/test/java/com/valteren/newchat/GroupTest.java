package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.ChooseUserActivity;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.activity.address.MyGroupActivity;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.activity.message.LookSchoolMateActivity;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChooseUserOldModelImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Groups: create, settings, members and admins, announcement, notices, collections, QR. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003", PWD = "abc12345";

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void createGroupFromContactsOpensItsChatAndShowsInMyGroups() {
        HomeActivity home = StandIn.login(ZHANG, PWD);
        home.findViewById(R.id.fl_message).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                f.getView().findViewById(R.id.iv_right).performClick();
            }
        }
        Activity contacts = StandIn.next(home, LookSchoolMateActivity.class);
        contacts.findViewById(R.id.tv_group).performClick();
        idle();
        contacts.findViewById(R.id.btn_right).performClick();
        Activity name = StandIn.next(contacts, CreateGroupNameActivity.class);
        StandIn.type(name, R.id.et_name, "周末读书会");
        name.findViewById(R.id.btn_right).performClick();
        ChooseUserActivity choose = StandIn.next(name, ChooseUserActivity.class);
        choose.findViewById(R.id.tv_school_friend).performClick();
        click(choose, "李四");
        choose.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(choose::isFinishing);
        Intent chat = shadowOf(choose).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        Bundle b = chat.getBundleExtra("bundleParam");
        assertEquals("周末读书会", b.getString("title"));
        assertEquals(b.getString("roomId"), b.getString("recvId"));
        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        click(mine, "周末读书会");
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(b.getString("roomId"), open.getBundleExtra("bundleParam").getString("roomId"));
    }

    // ---- helpers ----

    /** A new group or discussion of the logged-in user with these members, made as the app's model makes it. */
    private static String group(Activity context, String type, String name, String... users) {
        String[] id = new String[1];
        ChooseUserOldModelImpl model = new ChooseUserOldModelImpl(context);
        model.createGroup(model.getCreateGroupJson(com.valteren.newchat.constant.Constants.getUserInfo("itcode", context),
                name, type, Arrays.asList(users)), new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                id[0] = bean.getMsg();
            }

            @Override
            public void onFailed(String msg, String tag) {
                throw new AssertionError(msg);
            }
        });
        StandIn.waitFor(() -> id[0] != null);
        return id[0];
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown view with this text on the screen and clicks its list row (or itself). */
    private static void click(Activity activity, String text) {
        View[] found = new View[1];
        StandIn.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        (v.getParent() instanceof RecyclerView ? v : found[0]).performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
