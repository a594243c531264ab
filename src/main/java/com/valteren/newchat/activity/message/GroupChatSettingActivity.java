/*
 * Shows the settings page of a group chat and sends every user action to
 * GroupChatSettingPresenter. The presenter answers through the IGroupChatSettingView methods
 * below, which fill in the group details, show or hide rows and buttons, and open other screens.
 * initData builds the layout manager and member adapter, and initSubViews attaches them, so
 * initData must run first. Each onResume asks the presenter to reload, so the member grid and
 * detail fields refresh after returning from a screen opened here. The group name and notice are
 * read back from their TextViews, so they hold whatever setData or the rename result wrote last.
 */
package com.valteren.newchat.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.activity.address.GroupMemberActivity;
import com.valteren.newchat.activity.address.ShowQRCodeActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.GroupChatSettingAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.GroupDetailBean;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.presenter.GroupChatSettingPresenter;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IGroupChatSettingView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

/**
 * Serves both as the presenter's view and as the single click listener for every row, toggle and
 * button; onClick routes each one by its view id.
 */
public class GroupChatSettingActivity extends BaseActivity<IGroupChatSettingView,GroupChatSettingPresenter> implements View.OnClickListener,IGroupChatSettingView {
    private TopBarView topbar;
    private RecyclerView rv_list;
    private RelativeLayout rl_group_name;
    private RelativeLayout rv_all_member;
    private RelativeLayout rl_create_owner;
    private RelativeLayout rl_find_chat_logs;
    private RelativeLayout rl_group_affiche;
    private RelativeLayout rl_show_qrcode;
    /**
     * Adapter for the member grid; it starts with no data and is filled only through setDataList.
     */
    private GroupChatSettingAdapter mAdapter;
    private LinearLayout ll_msg_set;
    private ToggleButton tb_top_chat;
    private ToggleButton tb_no_disturb;
    private LinearLayout ll_turn_to_group;
    private TextView tv_group_or_dis;
    private TextView tv_count_member;
    private TextView tv_group_name;
    private TextView tv_group_owner;
    private TextView tv_group_created_time;
    private TextView tv_group_affiche;
    private LinearLayout ll_save_group;
    private ToggleButton tb_save_group;
    private RelativeLayout rl_group_transfer;
    private Button btn_join_group;
    private Button btn_del_quit;
    private Button btn_enter_chat;
    private TextView tv_turn_to_group;
    /**
     * Six columns, so for example 14 members fill two full rows and a third row of two.
     */
    private GridLayoutManager gridLayoutManager;
    private ImageView iv_affiche;
    private ImageView iv_group_name;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_chat_setting;
    }

    @Override
    protected GroupChatSettingPresenter initPresenter() {
        return new GroupChatSettingPresenter(mContext);
    }

    @Override
    public void initData() {
        // Both objects are created before any view exists, so initSubViews can attach them
        // straight away.
        gridLayoutManager = new GridLayoutManager(mContext, 6);
        mAdapter = new GroupChatSettingAdapter(R.layout.item_group_chat_setting, null);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rl_group_name = (RelativeLayout) findViewById(R.id.rl_group_name);
        rv_all_member = (RelativeLayout) findViewById(R.id.rv_all_member);
        rl_create_owner = (RelativeLayout) findViewById(R.id.rl_create_owner);
        rl_find_chat_logs = (RelativeLayout) findViewById(R.id.rl_find_chat_logs);
        rl_group_affiche = (RelativeLayout) findViewById(R.id.rl_group_affiche);
        rl_show_qrcode = (RelativeLayout) findViewById(R.id.rl_show_qrcode);
        ll_msg_set = (LinearLayout) findViewById(R.id.ll_msg_set);
        ll_turn_to_group = (LinearLayout) findViewById(R.id.ll_turn_to_group);
        ll_save_group = (LinearLayout) findViewById(R.id.ll_save_group);
        rl_group_transfer = (RelativeLayout) findViewById(R.id.rl_group_transfer);
        tv_group_or_dis = (TextView) findViewById(R.id.tv_group_or_dis);
        tv_count_member = (TextView) findViewById(R.id.tv_count_member);
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_group_owner = (TextView) findViewById(R.id.tv_group_owner);
        tv_group_created_time = (TextView) findViewById(R.id.tv_group_created_time);
        tv_group_affiche = (TextView) findViewById(R.id.tv_group_affiche);
        btn_join_group = (Button) findViewById(R.id.btn_join_group);
        btn_del_quit = (Button) findViewById(R.id.btn_del_quit);
        btn_enter_chat = (Button) findViewById(R.id.btn_enter_chat);
        tv_turn_to_group = (TextView) findViewById(R.id.tv_turn_to_group);
        tb_top_chat = (ToggleButton) findViewById(R.id.tb_top_chat);
        tb_no_disturb = (ToggleButton) findViewById(R.id.tb_no_disturb);
        tb_save_group = (ToggleButton) findViewById(R.id.tb_save_group);
        iv_group_name = (ImageView) findViewById(R.id.iv_group_name);
        iv_affiche = (ImageView) findViewById(R.id.iv_affiche);
        // Relies on initData having already created gridLayoutManager and mAdapter; if it had not
        // run, both would still be null here.
        rv_list.setLayoutManager(gridLayoutManager);
        rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once at creation lets renames, transfers or member changes
        // made on other screens show up when this screen returns.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        // rl_group_name is left out on purpose: renaming only becomes clickable when the presenter
        // calls setGroupNameOnClick.
        btn_join_group.setOnClickListener(this);
        rv_all_member.setOnClickListener(this);
        rl_create_owner.setOnClickListener(this);
        rl_find_chat_logs.setOnClickListener(this);
        rl_show_qrcode.setOnClickListener(this);
        tb_top_chat.setOnClickListener(this);
        tb_no_disturb.setOnClickListener(this);
        tb_save_group.setOnClickListener(this);
        ll_turn_to_group.setOnClickListener(this);
        btn_enter_chat.setOnClickListener(this);
        btn_del_quit.setOnClickListener(this);
        rl_group_transfer.setOnClickListener(this);
        rl_group_affiche.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the tapped GroupUserBean itself rather than its position, so the
                    // presenter does not need its own copy of the list.
                    mPresenter.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    /**
     * Bundle.getString with a default returns the groupId value only when roomId is absent or
     * mapped to null.
     */
    @Override
    public String getRoomId() {
        // Read through getBundle(); getGroupType reads the "bundleParam" extra directly instead.
        // The chat screens and the scanner pass "roomId"; the group search and the join from a
        // QR code pass "groupId".
        return getBundle().getString("roomId", getBundle().getString("groupId"));
    }

    @Override
    public int getGroupType() {
        // The launching intent must carry a bundleParam extra; if groupType is missing from it,
        // Bundle.getInt returns 0.
        return getIntent().getBundleExtra("bundleParam").getInt("groupType");
    }

    @Override
    public String getGroupName() {
        // Returns the displayed text, so after a rename result it is the new name even before the
        // presenter reloads.
        return tv_group_name.getText().toString();
    }

    @Override
    public String getNotice() {
        return tv_group_affiche.getText().toString();
    }

    @Override
    public void setDataList(List<GroupUserBean> mitems) {
        mAdapter.setNewData(mitems);
    }

    @Override
    public void setGroupOrDiscusstion(String text) {
        tv_group_or_dis.setText(text);
    }

    @Override
    public void setData(GroupDetailBean bean) {
        // The count is joined directly to the text_persion string, so a count of 12 shows as 12
        // followed by that text.
        tv_count_member.setText(bean.getUsers_count() + getResources().getString(R.string.text_persion));
        tv_group_name.setText(bean.getName());
        tv_group_owner.setText(bean.getOwnerNameEn());
        // createOn must be a decimal number string; otherwise Long.parseLong throws
        // NumberFormatException and none of the lines after it run.
        tv_group_created_time.setText(TimeUtils.getTime(Long.parseLong(bean.getCreateOn()), "yyyy-MM-dd HH:mm"));
        tv_group_affiche.setText(bean.getAnnouncement());
        setSaveGroupStatus(bean.isIscollection());
        // Admins never see the save-group row; everyone else does.
        setSaveGroupVisible(!bean.isIs_admin());
        // The notice text is hidden when the announcement is null or empty, so an empty row is not
        // shown.
        setGroupAffiche(!TextUtils.isEmpty(bean.getAnnouncement()));
        topbar.setTitle(bean.getName());
    }

    @Override
    public void jumpGroupMemberActivity(Bundle bundle) {
        jumpActivity(GroupMemberActivity.class,bundle);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        // Request code 1000 is shared with the rename screen; onActivityResult tells results apart
        // only by result code.
        jumpResultActivity(PeopleDetailActivity.class,bundle,1000);
    }

    @Override
    public void jumpSearchChatHistoryActivity(Bundle bundle) {
        jumpActivity(SearchChatHistoryActivity.class,bundle);
    }

    @Override
    public void jumpCreateGroupNameActivity(Bundle bundle) {
        jumpResultActivity(CreateGroupNameActivity.class,bundle,1000);
    }

    @Override
    public void jumpGroupDelUserActivity(Bundle bundle) {
        jumpActivity(GroupDelUserActivity.class,bundle);
    }

    @Override
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class,bundle);
    }

    /**
     * The int setters take View visibility constants such as View.VISIBLE or View.GONE, while the
     * boolean setters further down delegate to ViewUtils.
     */
    @Override
    public void setQRCodeVisible(int visible) {
        rl_show_qrcode.setVisibility(visible);
    }

    @Override
    public void setMsgSettingVisible(int visible) {
            ll_msg_set.setVisibility(visible);
    }

    @Override
    public void setFindLogsVisible(int visible) {
        rl_find_chat_logs.setVisibility(visible);
    }

    @Override
    public void setBtnAddGroupVisible(int visible) {
        btn_join_group.setVisibility(visible);
    }

    @Override
    public void setBtnDelQuitVisible(int visible) {
        btn_del_quit.setVisibility(visible);
    }

    @Override
    public void setBtnEnterChatVisible(int visible) {
        btn_enter_chat.setVisibility(visible);
    }


    @Override
    public void setGroupNameArrowsVisible(int visible) {
        iv_group_name.setVisibility(visible);
    }

    @Override
    public void setTurnToGroupVisible(int visible) {
        ll_turn_to_group.setVisibility(visible);
    }

    @Override
    public void setGroupTransferVisible(boolean visible) {
       ViewUtils.setVisibility(rl_group_transfer,visible);
    }

    @Override
    public void setSaveGroupVisible(boolean visible) {
        ViewUtils.setVisibility(ll_save_group,visible);
    }

    @Override
    public void setGroupAffiche(boolean visible) {
        ViewUtils.setVisibility(tv_group_affiche,visible);
    }

    @Override
    public void setSaveGroupStatus(boolean status) {
        tb_save_group.setChecked(status);
    }

    @Override
    public void setGroupNameOnClick() {
        rl_group_name.setOnClickListener(this);
    }

    @Override
    public void setAdminPremissioin(int resId) {
        // One drawable goes on both the rename arrow and the notice arrow, so a single call marks
        // both rows the same way.
        iv_group_name.setImageResource(resId);
        iv_affiche.setImageResource(resId);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public boolean getQRCodeEnter() {
        return getBundle().getBoolean("qrcode",false);
    }

    @Override
    public void jumpGroupDetailActivity(Bundle bundle) {
        // Opens a new instance of this same screen; the bundle decides which group that instance
        // shows.
        jumpActivity(GroupChatSettingActivity.class,bundle);
    }

    @Override
    public void jumpShowQRCodeActivity(Bundle bundle) {
        jumpActivity(ShowQRCodeActivity.class,bundle);
    }

    @Override
    public void setTopChat(boolean flag) {
        // setChecked does not trigger onClick, so the presenter can show a stored setting without
        // also calling setStick.
        tb_top_chat.setChecked(flag);
    }

    @Override
    public void setNoDisturbing(boolean flag) {
        tb_no_disturb.setChecked(flag);
    }

    @Override
    public void jumpGroupManagerTransferActivity(Bundle bundle) {
        jumpActivity(GroupManagerTransferActivity.class,bundle);
    }

    @Override
    public void jumpLookSchoolMateActivity(Bundle bundle) {
        jumpActivity(ChooseUserOldActivity.class,bundle);
    }

    @Override
    public void jumpGroupAfficheActivity(Bundle bundle) {
        jumpActivity(GroupAfficheActivity.class,bundle);
    }

    @Override
    public void setTitle(String title) {
        topbar.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        // A ToggleButton flips its own checked state before its click listener runs, so the toggle
        // already shows the new state when saveGroup, setStick or setDisturbing are called.
        switch (v.getId()) {
            case R.id.rv_all_member:
                mPresenter.jumpGroupMemberActivity();
                break;
            case R.id.rl_create_owner:
                Bundle bundle = new Bundle();
                // The bundle is built here with the id taken from the presenter, then handed back
                // to the presenter to open the detail screen.
                bundle.putString("friendId", mPresenter.getFriendId());
                mPresenter.jumpPeopleDetailActivity(bundle);
                break;
            case R.id.rl_find_chat_logs:
                mPresenter.jumpSearchChatHistoryActivity();
                break;
            case R.id.btn_join_group:
                mPresenter.addGroupMember();
                break;
            case R.id.btn_del_quit:
                mPresenter.showDialog();
                break;
            case R.id.btn_enter_chat:
                mPresenter.jumpGroupChatActivity();
                break;
            case R.id.rl_group_name:
                mPresenter.jumpCreateGroupNameActivity();
                break;
            case R.id.tb_save_group:
                mPresenter.saveGroup();
                break;
            case R.id.tb_top_chat:
                mPresenter.setStick();
                break;
            case R.id.tb_no_disturb:
                mPresenter.setDisturbing();
                break;
            case R.id.rl_show_qrcode:
                mPresenter.jumpShowQRCodeActivity();
                break;
            case R.id.rl_group_transfer:
                mPresenter.jumpGroupManagerTransferActivity();
                break;
            case R.id.rl_group_affiche:
                mPresenter.jumpGroupAfficheActivity();
                break;
            case R.id.ll_turn_to_group:
                mPresenter.showToGroupDialog();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode: any screen that returns 1000 is treated as a
        // rename and must include a groupName extra, which replaces the shown name until the next
        // reload.
        switch (resultCode) {
            case 1000:
                tv_group_name.setText(data.getStringExtra("groupName"));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the presenter, so leaving this screen goes through the
        // presenter's finishActivity instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPresenter.finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
