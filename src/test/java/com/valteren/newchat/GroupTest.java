/*
 * Robolectric tests of group features seen from several accounts: creating groups and discussions,
 * the settings screen, members and admins, owner transfer and quitting, the announcement, notices,
 * collections and the group QR code. Most tests create the group directly through
 * ChooseUserOldModelImpl and wait for its id, then open screens with a "bundleParam" bundle as the
 * app does. To act as another account, a test calls StandIn.start again and logs in with that
 * phone number, keeping the group id. Views are located by their visible text, climbed up to the
 * enclosing RecyclerView row and clicked, and every asynchronous answer is waited for with
 * StandIn.waitFor.
 */
package com.valteren.newchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valteren.newchat.activity.HomeActivity;
import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.activity.address.ChooseUserActivity;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.activity.address.GroupMemberActivity;
import com.valteren.newchat.activity.address.MyGroupActivity;
import com.valteren.newchat.activity.address.ShowQRCodeActivity;
import com.valteren.newchat.activity.address.fragment.ChooseSchoolFriendFragment;
import com.valteren.newchat.activity.message.DiscussionGroupChatActivity;
import com.valteren.newchat.activity.message.GroupAfficheActivity;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.activity.message.GroupChatSettingActivity;
import com.valteren.newchat.activity.message.GroupCollectActivity;
import com.valteren.newchat.activity.message.GroupCollectionCreateActivity;
import com.valteren.newchat.activity.message.GroupDelUserActivity;
import com.valteren.newchat.activity.message.GroupManagerTransferActivity;
import com.valteren.newchat.activity.message.GroupNotificationActivity;
import com.valteren.newchat.activity.message.GroupNotifyCreateActivity;
import com.valteren.newchat.activity.message.LookSchoolMateActivity;
import com.valteren.newchat.activity.mine.QRActivity;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChooseUserOldModelImpl;
import com.valteren.newchat.model.impl.GroupMemberModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.JsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Groups: create, settings, members and admins, announcement, notices, collections, QR. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    /**
     * Three login phone numbers that share one password; ZHANG is the one every test logs in with
     * first.
     */
    private static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003", PWD = "abc12345";

    /**
     * Runs after every test, including a failed one, so StandIn.settle always follows
     * StandIn.start.
     */
    @After
    public void settleLateAnswers() {
        StandIn.settle();
    }

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void createGroupFromContactsOpensItsChatAndShowsInMyGroups() {
        HomeActivity home = StandIn.login(ZHANG, PWD);
        // Switches to the message tab; idle lets the fragment transaction run so MessageFragment's
        // view exists before its iv_right is clicked.
        home.findViewById(R.id.fl_message).performClick();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                f.getView().findViewById(R.id.iv_right).performClick();
            }
        }
        Activity contacts = StandIn.next(home, LookSchoolMateActivity.class);
        contacts.findViewById(R.id.tv_group).performClick();
        // Lets the tab switch to groups run before btn_right is clicked.
        idle();
        contacts.findViewById(R.id.btn_right).performClick();
        Activity name = StandIn.next(contacts, CreateGroupNameActivity.class);
        StandIn.type(name, R.id.et_name, "周末读书会");
        name.findViewById(R.id.btn_right).performClick();
        // The group name typed here travels on to the member picker and becomes the chat title.
        ChooseUserActivity choose = StandIn.next(name, ChooseUserActivity.class);
        choose.findViewById(R.id.tv_school_friend).performClick();
        click(choose, "李四");
        choose.findViewById(R.id.btn_right).performClick();
        // The create request is answered asynchronously, so the wait ends only when the picker
        // finishes and has started the group chat.
        StandIn.waitFor(choose::isFinishing);
        Intent chat = shadowOf(choose).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        Bundle b = chat.getBundleExtra("bundleParam");
        assertEquals("周末读书会", b.getString("title"));
        // For a group chat the receiver is the room itself, so both extras carry the new group's
        // id.
        assertEquals(b.getString("roomId"), b.getString("recvId"));
        MyGroupActivity mine = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        // The new group must be listed in My Groups, and opening it must reach the same room.
        click(mine, "周末读书会");
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(b.getString("roomId"), open.getBundleExtra("bundleParam").getString("roomId"));
    }


    @Test
    public void settingsShowMembersRenameInviteAndRemove() {
        HomeActivity home = StandIn.login(ZHANG, PWD);
        // A group of the owner and 李四, so the settings screen counts 2 people.
        String id = group(home, "篮球队", "s2021002");
        GroupChatSettingActivity s = settings(id);
        assertEquals("2人", text(s, R.id.tv_count_member));
        assertEquals("张三", text(s, R.id.tv_group_owner));
        s.findViewById(R.id.rl_group_name).performClick();
        CreateGroupNameActivity name = StandIn.next(s, CreateGroupNameActivity.class);
        assertEquals("篮球队", text(name, R.id.et_name));
        StandIn.type(name, R.id.et_name, "篮球一队");
        name.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(name::isFinishing);
        // The rename screen's result is delivered by hand with its own intent; the settings screen
        // then shows the new name without reloading.
        shadowOf(s).receiveResult(name.getIntent(), shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("篮球一队", text(s, R.id.tv_group_name));

        click(s, "邀请");
        ChooseUserActivity choose = StandIn.next(s, ChooseUserActivity.class);
        choose.findViewById(R.id.tv_school_friend).performClick();
        // Picks 王芳; 李四, already a member, must not be offered in the school friend list.
        click(choose, "王芳");
        for (Fragment f : choose.getSupportFragmentManager().getFragments()) {
            assertTrue(!(f instanceof ChooseSchoolFriendFragment) || find(f.getView(), "李四") == null);
        }
        choose.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(choose::isFinishing);
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened settings screen reloads the group and counts 2 + 1 = 3.
        assertEquals("3人", text(settings(id), R.id.tv_count_member));

        click(s, "移除");
        Activity del = StandIn.next(s, GroupDelUserActivity.class);
        StandIn.waitFor(() -> find(del.getWindow().getDecorView(), "王芳") != null);
        View row = find(del.getWindow().getDecorView(), "王芳");
        // Climbs from the name text to the row that is a direct child of the RecyclerView; its
        // second child's first child is the control that removes the member.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        // The removal is done when the name disappears from the list.
        StandIn.waitFor(() -> find(del.getWindow().getDecorView(), "王芳") == null);
        GroupChatSettingActivity again = settings(id);
        assertEquals("2人", text(again, R.id.tv_count_member));
        // A fresh screen shows the count back at 2 and the rename made earlier.
        assertEquals("篮球一队", text(again, R.id.tv_group_name));
    }

    @Test
    public void memberSavesGroupToMyGroupsAndQuits() {
        String id = group(StandIn.login(ZHANG, PWD), "合唱团", "s2021002");
        // Restarted before logging in as 李四, who then sees the group as a plain member.
        StandIn.start();
        StandIn.login(LI, PWD);
        GroupChatSettingActivity s = settings(id);
        // A member gets the "save to my groups" switch, and the group is not in their list before
        // using it.
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_save_group).getVisibility());
        assertFalse(myGroups().contains("合唱团"));
        s.findViewById(R.id.tb_save_group).performClick();
        StandIn.waitFor(() -> myGroups().contains("合唱团"));
        s.findViewById(R.id.btn_del_quit).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(s::isFinishing);
        assertEquals("已退出", ShadowToast.getTextOfLatestToast());
        assertFalse(myGroups().contains("合唱团"));
        // After 李四 quits, only the owner is left: 1 person.
        assertEquals("1人", text(settings(id), R.id.tv_count_member));
    }

    @Test
    public void discussionPickedForSharingTurnsIntoGroup() {
        HomeActivity home = StandIn.login(ZHANG, PWD);
        Bundle b = new Bundle();
        b.putBoolean("share", true);
        // With "share" set, picking people does not create anything: the screen finishes with
        // result code 3000 and hands back the request.
        Activity choose = Robolectric.buildActivity(ChooseUserOldActivity.class, new Intent().putExtra("bundleParam", b)).setup().get();
        click(choose, "赵老师");
        // 李四 is not offered in this list.
        assertNull(find(choose.getWindow().getDecorView(), "李四"));
        choose.findViewById(R.id.btn_right).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(3000, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        // The proposed name joins the picked name and the user's own: 赵老师 then 张三.
        assertEquals("赵老师张三", result.getStringExtra("groupName"));
        // the sharing screen creates the discussion from the returned request
        String id = create(home, JsonUtils.getJsonObject(result.getStringExtra("json")));
        GroupChatSettingActivity s = settings(id);
        assertEquals("赵老师张三", text(s, R.id.tv_group_name));
        View turn = s.findViewById(R.id.ll_turn_to_group);
        // A discussion offers the "turn into group" entry; confirming it hides the entry, and a
        // fresh screen keeps it hidden.
        assertEquals(View.VISIBLE, turn.getVisibility());
        turn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        StandIn.waitFor(() -> turn.getVisibility() == View.GONE);
        assertEquals(View.GONE, settings(id).findViewById(R.id.ll_turn_to_group).getVisibility());
    }

    /** A one-to-one chat hands an empty bundle: the people picked start a discussion. */
    @Test
    public void discussionStartedFromAOneToOneChat() {
        // Without "share", the picked people start a discussion directly and its chat opens with
        // the joined names as title.
        StandIn.login(ZHANG, PWD);
        Activity choose = Robolectric.buildActivity(ChooseUserOldActivity.class, new Intent().putExtra("bundleParam", new Bundle())).setup().get();
        click(choose, "赵老师");
        choose.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(choose::isFinishing);
        assertEquals("赵老师张三", StandIn.next(choose, DiscussionGroupChatActivity.class).getIntent().getBundleExtra("bundleParam").getString("title"));
    }

    @Test
    public void memberListShowsOwnerAndAdminsAndOwnerIsTransferred() {
        HomeActivity home = StandIn.login(ZHANG, PWD);
        // Owner plus two members, 李四 and the user s2021101.
        String id = group(home, "实验室", "s2021002", "s2021101");
        GroupChatSettingActivity s = settings(id);
        s.findViewById(R.id.rv_all_member).performClick();
        Activity members = StandIn.next(s, GroupMemberActivity.class);
        // The owner's row is labelled 群主 and a plain member's row has an empty label.
        assertEquals("群主", status(members, "张三"));
        assertEquals("", status(members, "李四"));
        // The person's page never calls these; they enter through its model.
        admin(home, id, "s2021002", true);
        // A new screen is built with the same intent so the member list is loaded again after the
        // change.
        assertEquals("管理员", status(Robolectric.buildActivity(GroupMemberActivity.class, members.getIntent()).setup().get(), "李四"));
        admin(home, id, "s2021002", false);
        assertEquals("", status(Robolectric.buildActivity(GroupMemberActivity.class, members.getIntent()).setup().get(), "李四"));

        s.findViewById(R.id.rl_group_transfer).performClick();
        Activity transfer = StandIn.next(s, GroupManagerTransferActivity.class);
        click(transfer, "李四");
        // Transferring asks for confirmation in a dialog; btn_sure confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        StandIn.waitFor(transfer::isFinishing);
        GroupChatSettingActivity after = settings(id);
        assertEquals("李四", text(after, R.id.tv_group_owner));
        // The former owner now sees 李四 as owner and no transfer entry any more.
        assertEquals(View.GONE, after.findViewById(R.id.rl_group_transfer).getVisibility());
    }

    @Test
    public void announcementWrittenByAdminIsReadByMembers() {
        String id = group(StandIn.login(ZHANG, PWD), "班委会", "s2021002");
        GroupChatSettingActivity s = settings(id);
        s.findViewById(R.id.rl_group_affiche).performClick();
        Activity edit = StandIn.next(s, GroupAfficheActivity.class);
        // The owner writes the announcement; the screen finishes once it is saved.
        StandIn.type(edit, R.id.et_signature, "周五下午开会");
        edit.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(edit::isFinishing);
        StandIn.start();
        StandIn.login(LI, PWD);
        GroupChatSettingActivity member = settings(id);
        // A member sees the announcement text on the settings screen.
        assertEquals("周五下午开会", text(member, R.id.tv_group_affiche));
        assertEquals(View.VISIBLE, member.findViewById(R.id.tv_group_affiche).getVisibility());
        member.findViewById(R.id.rl_group_affiche).performClick();
        // For a member the announcement row opens nothing.
        assertNull(shadowOf(member).getNextStartedActivity());
    }

    @Test
    public void adminCreatesNoticeAndMembersListIt() {
        String id = group(StandIn.login(ZHANG, PWD), "社团", "s2021002");
        Activity list = screen(GroupNotificationActivity.class, "roomId", id);
        // The create button is shown only once the screen knows the user may publish.
        StandIn.waitFor(() -> list.findViewById(R.id.iv_right).isShown());
        list.findViewById(R.id.iv_right).performClick();
        Activity create = StandIn.next(list, GroupNotifyCreateActivity.class);
        create.findViewById(R.id.btn_right).performClick();
        // Publishing an empty notice is refused with a dialog asking for text.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入通知内容"));
        StandIn.type(create, R.id.et_text, "明天停电");
        create.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布成功") != null);
        // The screen closes on its own within a second after the success dialog, so the clock is
        // advanced by one second before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(create.isFinishing());
        StandIn.start();
        StandIn.login(LI, PWD);
        Activity member = screen(GroupNotificationActivity.class, "roomId", id);
        // A member finds the notice in the list but gets no create button.
        click(member, "明天停电");
        assertEquals(View.GONE, member.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void collectionsAreAddedLikedAndDeleted() {
        String id = group(StandIn.login(ZHANG, PWD), "摄影组", "s2021002");
        Bundle b = new Bundle();
        b.putString("groupId", id);
        // The collection covers the messages with send times 1 and 2; an ArrayList is used because
        // the bundle needs a Serializable.
        b.putSerializable("sendTime", new ArrayList<>(Arrays.asList(1L, 2L)));
        Activity create = Robolectric.buildActivity(GroupCollectionCreateActivity.class,
                new Intent().putExtra("bundleParam", b)).setup().get();
        StandIn.type(create, R.id.et_collect_memo, "春游照片");
        create.findViewById(R.id.btn_right).performClick();
        StandIn.waitFor(create::isFinishing);
        // Saving finishes the create screen and opens the group's collection list.
        Activity list = StandIn.next(create, GroupCollectActivity.class);
        click(list, "春游照片");
        // The like control toggles: the first click gives 1, the second takes it back to 0.
        list.findViewById(R.id.ll_collect_like).performClick();
        StandIn.waitFor(() -> "1".equals(text(list, R.id.tv_like_count)));
        list.findViewById(R.id.ll_collect_like).performClick();
        StandIn.waitFor(() -> "0".equals(text(list, R.id.tv_like_count)));
        list.findViewById(R.id.ll_collect_delete).performClick();
        // Deleting removes the collection from the list.
        StandIn.waitFor(() -> find(list.getWindow().getDecorView(), "春游照片") == null);
    }

    @Test
    public void groupQrIsServedAndScanningItJoins() throws Exception {
        String id = group(StandIn.login(ZHANG, PWD), "乐队", "s2021002");
        GroupChatSettingActivity s = settings(id);
        s.findViewById(R.id.rl_show_qrcode).performClick();
        Activity qr = StandIn.next(s, ShowQRCodeActivity.class);
        // The title shows the group name with its member count, 2.
        assertEquals("乐队(2)", text(qr, R.id.tv_group_name));
        qr.findViewById(R.id.tv_save).performClick();
        // The toast is checked only while the screen is still alive.
        StandIn.waitFor(() -> !qr.isDestroyed() && "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        // Saved as the group id plus ".jpg" in the app's picture folder under the SD path.
        File png = new File(FileUtils.getSDPath() + FileUtils.getDirectory() + FileUtils.Pic_Directory, id + ".jpg");
        BufferedImage image = ImageIO.read(png);
        int w = image.getWidth(), h = image.getHeight();
        // The saved image is decoded with ZXing to prove it holds a readable QR code, not just
        // that a file exists.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w))))).getText();
        // The code's text is "groupid:" followed by the group id.
        assertEquals("groupid:" + id, text);

        StandIn.start();
        HomeActivity home = StandIn.login(WANG, PWD);
        home.findViewById(R.id.fl_mine).performClick();
        idle();
        home.findViewById(R.id.ll_scan).performClick();
        QRActivity scan = StandIn.next(home, QRActivity.class);
        // The camera is skipped: the decoded text is fed straight to the scan callback, which
        // opens the group's settings screen.
        scan.onScanQRCodeSuccess(text);
        GroupChatSettingActivity join = StandIn.next(scan, GroupChatSettingActivity.class);
        StandIn.waitFor(() -> text(join, R.id.tv_count_member).endsWith("人"));
        // A non-member sees the join button instead of the quit button.
        assertEquals(View.GONE, join.findViewById(R.id.btn_del_quit).getVisibility());
        join.findViewById(R.id.btn_join_group).performClick();
        StandIn.waitFor(join::isFinishing);
        assertEquals("加入群组成功", ShadowToast.getTextOfLatestToast());
        GroupChatSettingActivity joined = StandIn.next(join, GroupChatSettingActivity.class);
        // After joining, a new settings screen opens and counts 2 + 1 = 3.
        StandIn.waitFor(() -> "3人".equals(text(joined, R.id.tv_count_member)));
        assertEquals(View.GONE, joined.findViewById(R.id.btn_join_group).getVisibility());
        assertEquals(View.VISIBLE, joined.findViewById(R.id.btn_enter_chat).getVisibility());
        // The new member gets the enter-chat button but no rename icon.
        assertEquals(View.GONE, joined.findViewById(R.id.iv_group_name).getVisibility());
    }

    @Test
    public void onlyAdminsRenameRemoveOrTransferAndOwnerHandsOverOnQuit() {
        String id = group(StandIn.login(ZHANG, PWD), "足球队", "s2021002", "s2021101");
        GroupChatSettingActivity owner = settings(id);
        owner.findViewById(R.id.btn_del_quit).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(owner::isFinishing);
        StandIn.start();
        StandIn.login(LI, PWD);
        GroupChatSettingActivity s = settings(id);
        // Ownership passes to the other remaining member, 王芳, and the group keeps 2 people.
        assertEquals("王芳", text(s, R.id.tv_group_owner));
        assertEquals("2人", text(s, R.id.tv_count_member));
        s.findViewById(R.id.rl_group_name).performClick();
        s.findViewById(R.id.rl_group_affiche).performClick();
        // Neither clicking the name row nor the announcement row starts a screen for a plain
        // member.
        assertNull(shadowOf(s).getNextStartedActivity());
        assertEquals(View.GONE, s.findViewById(R.id.rl_group_transfer).getVisibility());
        assertNull(find(s.getWindow().getDecorView(), "移除"));
        // the server holds the same rule for a request the screens don't offer
        new GroupMemberModelImpl(s).deleteGroupMember("s2021002", id, Arrays.asList("s2021101"), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
            }

            @Override
            public void onFailed(String msg, String tag) {
                s.showFailing(msg);
            }
        });
        StandIn.waitFor(() -> "只有群主或管理员可以移除成员,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers ----

    private static GroupChatSettingActivity settings(String id) {
        // Waits until the member count, which ends in 人, is filled, i.e. until the group has
        // loaded.
        GroupChatSettingActivity s = screen(GroupChatSettingActivity.class, "roomId", id);
        StandIn.waitFor(() -> text(s, R.id.tv_count_member).endsWith("人"));
        return s;
    }

    /** A screen opened with one extra in its bundle, as the app's screens open it. */
    private static <T extends Activity> T screen(Class<T> type, String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        // groupType 1 is always added, whatever the key.
        b.putInt("groupType", 1);
        return Robolectric.buildActivity(type, new Intent().putExtra("bundleParam", b)).setup().get();
    }

    private static String myGroups() {
        // Only created and started here, so the adapter's list can be captured before resume
        // triggers the load.
        ActivityController<MyGroupActivity> c = Robolectric.buildActivity(MyGroupActivity.class).create().start();
        MyGroupActivity mine = c.get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) mine.findViewById(R.id.rv_list)).getAdapter();
        Object before = adapter.getData();
        c.resume().visible();
        // the presenter holds its screen weakly: keep it referenced while the answer comes
        StandIn.waitFor(() -> mine.isDestroyed() || adapter.getData() != before);
        StringBuilder names = new StringBuilder();
        for (Object g : adapter.getData()) {
            // Names are concatenated with no separator, so callers check with contains.
            names.append(((MyGroupBean) g).getName());
        }
        return names.toString();
    }

    private static void admin(Activity context, String group, String user, boolean add) {
        // A one-element array so the callback can set the flag from inside the anonymous class.
        boolean[] done = new boolean[1];
        OnResponseListener l = new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                done[0] = true;
            }

            @Override
            public void onFailed(String msg, String tag) {
                // A refused request fails the test instead of leaving the wait to run on.
                throw new AssertionError(msg);
            }
        };
        PeopleDetailOldModelImpl model = new PeopleDetailOldModelImpl(context);
        if (add) {
            // Made as s2021001 and listed as a one-element list of Object, the element type the
            // model methods take.
            model.addAdmin("s2021001", group, Arrays.asList((Object) user), l);
        } else {
            model.deleteAdmin("s2021001", group, Arrays.asList((Object) user), l);
        }
        StandIn.waitFor(() -> done[0]);
    }

    /** The status label of a member's row. */
    private static String status(Activity members, String name) {
        // Waits for the name, climbs to the row that is a direct child of the RecyclerView, and
        // reads that row's tv_status.
        StandIn.waitFor(() -> find(members.getWindow().getDecorView(), name) != null);
        View row = find(members.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return text(row, R.id.tv_status);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A new group or discussion of the logged-in user with these members, made as the app's model makes it. */
    private static String group(Activity context, String name, String... users) {
        // The request is built by the app's own model from the logged-in user's itcode, the name,
        // the type "group" and the member ids.
        return create(context, new ChooseUserOldModelImpl(context).getCreateGroupJson(
                Constants.getUserInfo("itcode", context), name, "group", Arrays.asList(users)));
    }

    private static String create(Activity context, JSONObject json) {
        String[] id = new String[1];
        // The id of the new group arrives in the answer's msg field.
        new ChooseUserOldModelImpl(context).createGroup(json, new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                id[0] = bean.getMsg();
            }

            @Override
            public void onFailed(String msg, String tag) {
                throw new AssertionError(msg);
            }
        });
        // Blocks until the answer sets the id; a failure throws from the callback instead.
        StandIn.waitFor(() -> id[0] != null);
        return id[0];
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown view with this text on the screen and clicks its list row (or itself). */
    private static void click(Activity activity, String text) {
        View[] found = new View[1];
        // Keeps searching until a shown TextView with this exact text appears, since lists fill
        // asynchronously.
        StandIn.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View v = found[0];
        // Climbs to the child of the RecyclerView that holds the text; outside any list the climb
        // ends at the top and the text view itself is clicked.
        while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        (v.getParent() instanceof RecyclerView ? v : found[0]).performClick();
        // Lets the click's queued work run before the caller continues.
        idle();
    }

    private static View find(View v, String text) {
        // Depth first, returning the first shown TextView whose text equals exactly; hidden views
        // never match, so a view that is GONE counts as absent.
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
