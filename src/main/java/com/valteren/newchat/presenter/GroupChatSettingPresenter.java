/*
 * Drives a group chat settings screen by loading two things separately and turning them into view
 * state. The first is the room's pin and do-not-disturb config. The second is the group detail,
 * which sets visibility by membership and admin rights and fills the member grid with invite and
 * remove tiles. User actions go through model calls: joining, quitting (admins transfer ownership
 * first), converting to a group, saving the group, and toggling pin or mute. Other actions open
 * screens by passing Bundles to the view. initData starts both loads, and methods that read
 * roomBean or mBean depend on those callbacks having already run.
 */
package com.valteren.newchat.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.bean.GroupDetailBean;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.dbhelper.RoomHelper;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChatSettingModel;
import com.valteren.newchat.model.IGroupChatSettingModel;
import com.valteren.newchat.model.IGroupManagerTransferModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatSettingModelImpl;
import com.valteren.newchat.model.impl.GroupChatSettingModelImpl;
import com.valteren.newchat.model.impl.GroupManagerTransferModelImpl;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IGroupChatSettingView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatSettingPresenter extends BasePresenterImpl<IGroupChatSettingView> {

    /**
     * Latest group detail, set only in the getGroupDetail success callback and null before it.
     * showDialog, jumpCreateGroupNameActivity and jumpGroupAfficheActivity check it for null
     * before use.
     */
    private GroupDetailBean mBean;
    private IGroupChatSettingModel groupChatSettingModel;
    /**
     * Drawable ids that serve as tile icons and also as markers. onItemClick compares a grid
     * entry's resId against these to tell tiles apart from members, whose resId is 0.
     */
    private int groupAdd, groupDelete;
    private final IGroupManagerTransferModel groupManagerTransferModel;
    /**
     * Owner id copied from the group detail; it is sent as "ownerId" to the member list screen and
     * stays null until the detail loads.
     */
    private String friendId;

    /**
     * Builds every model and helper up front, so the fields declared further down are set before
     * any public method can run.
     */
    public GroupChatSettingPresenter(Context context) {
        super(context);
        groupAdd = R.mipmap.icon_group_add;
        groupDelete = R.mipmap.icon_group_delete;
        groupChatSettingModel = new GroupChatSettingModelImpl(getContext());
        chatSettingModel = new ChatSettingModelImpl();
        messageHelper = MessageHelper.getInstance(getContext());
        roomHelper = RoomHelper.getInstance(getContext());
        groupManagerTransferModel = new GroupManagerTransferModelImpl(getContext());
    }

    private IChatSettingModel chatSettingModel;
    private RoomHelper roomHelper;
    private MessageHelper messageHelper;
    /**
     * Pin and mute config for this room, null until the getRoomConfig callback succeeds. setStick
     * and setDisturbing read and change it in place.
     */
    private RoomBean roomBean;

    /**
     * The "turn to group" row is hidden when the screen was opened from a QR code; otherwise it
     * starts visible until the group detail decides. The two loads are independent, and their
     * callbacks may arrive in either order.
     */
    public void initData() {
        getView().setGroupOrDiscusstion(getContext().getResources().getString(R.string.text_team_group_name));
        getView().setTurnToGroupVisible(ViewUtils.getVisible(!getView().getQRCodeEnter()));
        getRoomConfig();
        getGroupDetail();
    }

    /**
     * Reads the stored config for the room. When none exists, it creates a default (top 0, not
     * disturbing) and saves it immediately, so later toggles start from a stored record.
     */
    private void getRoomConfig() {
        chatSettingModel.getRoomConfig(getContext(), getView().getRoomId(), new OnResponseListener<RoomBean>() {
            @Override
            public void onSuccess(RoomBean bean) {
                if (bean != null) {
                    roomBean = bean;
                } else {
                    roomBean = new RoomBean();
                    roomBean.setRoomId(getView().getRoomId());
                    roomBean.setTop(0);
                    roomBean.setDisturbing(false);
                    upDateRoomConfig();
                }
                // Only 0 counts as unpinned; any other top value shows the chat as pinned.
                if (roomBean.getTop() == 0) {
                    getView().setTopChat(false);
                } else {
                    getView().setTopChat(true);
                }
                getView().setNoDisturbing(roomBean.isDisturbing());
            }

            // A failure is ignored and leaves roomBean null.
            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * The fetch runs only after the view's permission request is granted. It uses the current
     * user's "itcode" and the room id, and a denial does nothing.
     */
    private void getGroupDetail() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                groupChatSettingModel.getGroupList(Constants.getUserInfo("itcode", getContext()),
                        getView().getRoomId(), new OnResponseListener<GroupDetailBean>() {

                            @Override
                            public void onSuccess(GroupDetailBean bean) {
                                // Saved before any view update so that later actions (quit, save,
                                // QR code) see this detail.
                                mBean = bean;
                                friendId = bean.getOwner();
                                // Members get chat-related controls such as logs, QR code, message
                                // settings and enter chat. Non-members get only the join button
                                // and a profile title.
                                if (bean.isInGroup()) {
                                    getView().setTitle(getContext().getResources().getString(R.string.text_group_detail));
                                    getView().setFindLogsVisible(View.VISIBLE);
                                    getView().setQRCodeVisible(View.VISIBLE);
                                    // A type of exactly "group" hides the convert row; any other
                                    // type shows it. getGroup_type must not be null here.
                                    if (bean.getGroup_type().equals("group")) {
                                        getView().setTurnToGroupVisible(View.GONE);
                                    } else {
                                        getView().setTurnToGroupVisible(View.VISIBLE);
                                    }
                                    getView().setBtnAddGroupVisible(View.GONE);
                                    getView().setBtnDelQuitVisible(View.VISIBLE);
                                    getView().setMsgSettingVisible(View.VISIBLE);
                                    getView().setBtnEnterChatVisible(View.VISIBLE);
                                } else {
                                    getView().setTitle(getContext().getResources().getString(R.string.text_team_group_profile));
                                    getView().setBtnAddGroupVisible(View.VISIBLE);
                                    getView().setBtnDelQuitVisible(View.GONE);
                                    getView().setFindLogsVisible(View.GONE);
                                    getView().setMsgSettingVisible(View.GONE);
                                    getView().setQRCodeVisible(View.GONE);
                                    getView().setBtnEnterChatVisible(View.GONE);
                                }
                                // Admin rights unlock renaming (the arrow plus a click handler on
                                // the name) and ownership transfer; non-admins see a disabled icon
                                // instead.
                                if (bean.isIs_admin()) {
                                    getView().setAdminPremissioin(R.mipmap.icon_right);
                                    getView().setGroupNameArrowsVisible(View.VISIBLE);
                                    getView().setGroupTransferVisible(true);
                                    getView().setGroupNameOnClick();
                                } else {
                                    getView().setAdminPremissioin(R.mipmap.icon_disable);
                                    getView().setGroupTransferVisible(false);
                                    getView().setGroupNameArrowsVisible(View.GONE);
                                }
                                getView().setData(bean);
                                List<GroupUserBean> item = bean.getUsers();
                                // Fills the member grid with "invite" and "remove" tiles. Past 10
                                // members, only the first 10 are kept and the tiles follow them.
                                // For example, with 15 members an admin gets tiles at indexes 10
                                // and 11, and a non-admin gets the invite tile at index 10. With
                                // 10 or fewer, the tiles are appended after the members.
                                if (item.size() > 10) {
                                    item.subList(10, item.size()).clear();
                                    if (bean.isIs_admin()) {
                                        addGroupBtn(10, groupAdd, item);
                                        addGroupBtn(11, groupDelete, item);
                                    } else {
                                        addGroupBtn(item.size(), groupAdd, item);
                                    }
                                } else {
                                    addGroupBtn(item.size(), groupAdd, item);
                                    if (bean.isIs_admin()) {
                                        addGroupBtn(item.size(), groupDelete, item);
                                    }
                                }
                                getView().setDataList(item);
                            }

                            @Override
                            public void onFailed(String msg, String tag) {
                                getView().showFailing(msg);
                            }
                        });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * Puts a tile at position when the list already reaches that index, overwriting the entry;
     * otherwise it appends, whatever position says. For example, position 10 on a 10-entry list
     * appends at index 10. Only groupAdd and groupDelete get a label, and any other resId leaves
     * the name unset.
     */
    private void addGroupBtn(int position, int resId, List<GroupUserBean> items) {
        GroupUserBean bean = new GroupUserBean();
        bean.setResId(resId);
        if (resId == groupAdd) {
            bean.setUserName(getContext().getResources().getString(R.string.text_invitaion));
        } else if (resId == groupDelete) {
            bean.setUserName(getContext().getResources().getString(R.string.text_move_delete));
        }
        if (items.size() > position) {
            items.set(position, bean);
        } else {
            items.add(bean);
        }
    }

    /**
     * Joins the current user alone (see getList) to the room, passing "" as the third argument. On
     * success it shows the success text through showFailing, opens the group detail screen and
     * closes this one. Both outcomes hide the loading indicator.
     */
    public void addGroupMember() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                getView().showLoading();
                groupChatSettingModel
                        .addGroupMember(Constants
                                        .getUserInfo("itcode", getContext()),
                                getView().getRoomId(),
                                "", getList(), new OnResponseListener() {
                                    @Override
                                    public void onSuccess(Object bean) {
                                        getView().hideLoading();
                                        getView().showFailing(getContext().getResources().getString(R.string.text_join_group_success));
                                        jumpGroupDetailActivity();
                                        getView().finishActivity();
                                    }

                                    @Override
                                    public void onFailed(String msg, String tag) {
                                        getView().hideLoading();
                                        getView().showFailing(msg);

                                    }
                                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * quitGroup runs only after a successful transfer. If the transfer fails, the error is shown
     * and the user stays in the group.
     */
    private void transferGroup(String owner) {
        // The new owner id and the literal true go to the model; its success callback is the only
        // path from here into quitGroup.
        groupManagerTransferModel.transferGroup(Constants.getUserInfo("itcode", getContext()),
                getView().getRoomId(), owner, true, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        quitGroup();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * Leaves the group on the server first. Only after that succeeds does it wipe local data and
     * close screens, so a failed request keeps the room's stored messages and record.
     */
    private void quitGroup() {
        groupChatSettingModel.quitGroup(Constants.
                        getUserInfo("itcode", getContext()),
                getView().getRoomId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().hideLoading();
                        getView().showFailing(getContext().getResources().getString(R.string.text_quit_success));
                        // Messages are deleted asynchronously while the room record is deleted
                        // through a direct call, and the screens close right after without
                        // waiting.
                        messageHelper.deleteAllAsync(getView().getRoomId());
                        roomHelper.delete(getView().getRoomId());
                        quitActivity();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().hideLoading();
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * Finishes any open GroupChatActivity by class as well as this screen, so going back does not
     * land in the chat of a group just left.
     */
    private void quitActivity() {
        ActivityUtils.finishSingleActivityByClass(GroupChatActivity.class);
        getView().finishActivity();
    }

    public String getFriendId() {
        return friendId;
    }

    /**
     * Flips top between 1 and 0; any value other than 1 becomes 1. Throws if the config load has
     * not succeeded, because roomBean would still be null.
     */
    public void setStick() {
        if (roomBean.getTop() == 1) {
            roomBean.setTop(0);
        } else {
            roomBean.setTop(1);
        }
        upDateRoomConfig();
    }


    /**
     * Inverts mute on the loaded config and saves it; the same precondition on roomBean applies.
     */
    public void setDisturbing() {
        roomBean.setDisturbing(!roomBean.isDisturbing());
        upDateRoomConfig();
    }

    /**
     * Sends the whole roomBean to the model. Both callbacks are empty, so a failed save leaves the
     * in-memory toggle changed with no message to the user.
     */
    private void upDateRoomConfig() {
        chatSettingModel.upRoomConfig(getContext(),
                roomBean, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                    }
                });
    }

    /**
     * On success, sets column "g_t" to 1 for all stored messages of the room, then reloads the
     * group detail. The reload lets the visibility branches, including the convert row, reflect
     * the new type.
     */
    private void discussToGroup() {
        groupChatSettingModel.discussToGroup(Constants.getUserInfo("itcode", getContext()), getView().getRoomId(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        ContentValues values = new ContentValues();
                        values.put("g_t", 1);
                        messageHelper.updateAll(values, getView().getRoomId());
                        getGroupDetail();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * A one-element list holding the current user's "itcode", which addGroupMember uses as the
     * members to add.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        list.add(Constants.getUserInfo("itcode", getContext()));
        return list;
    }

    /**
     * Asks before leaving. An admin whose detail is loaded first transfers ownership to the user
     * at index 0 of mBean's users and then quits. Everyone else, including the case where the
     * detail has not loaded, quits directly. The dialog is dismissed right after the request
     * starts, not when it finishes.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getContext().getResources().getString(R.string.text_prompt_quit_group));
        builder.setTitle(getContext().getResources().getString(R.string.text_prompt));
        builder.setPositiveButton(getContext().getResources().getString(R.string.text_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mBean != null && mBean.isIs_admin()) {
                    transferGroup(mBean.getUsers().get(0).getUserId());
                } else {
                    quitGroup();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getContext().getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Builds a custom Dialog from dialog_prompt_content with its own title and body text.
     * Confirming starts discussToGroup and closes the dialog at once, and cancel only closes it.
     */
    public void showToGroupDialog() {
        final Dialog delDialog = new Dialog(getContext(),
                R.style.dialog);
        View layout = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_prompt_content, null);
        TextView tv_title = (TextView) layout
                .findViewById(R.id.tv_title);
        TextView tv_content = (TextView) layout
                .findViewById(R.id.tv_content);
        Button btn_sure = (Button) layout.findViewById(R.id.btn_sure);
        Button btn_cancel = (Button) layout
                .findViewById(R.id.btn_cancel);
        tv_title.setText(R.string.text_sure_turn_group);
        tv_content.setText(R.string.text_turn_group_tips);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                discussToGroup();
                delDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                delDialog.dismiss();
            }
        });
        delDialog.setContentView(layout);
        delDialog.show();
    }

    /**
     * Sends friendId, the group owner, as "ownerId"; it is null if the detail has not loaded yet.
     */
    public void jumpGroupMemberActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", getView().getRoomId());
        bundle.putString("ownerId", friendId);
        getView().jumpGroupMemberActivity(bundle);
    }

    public void jumpPeopleDetailActivity(Bundle bundle) {
        getView().jumpPeopleDetailActivity(bundle);
    }

    public void jumpGroupDetailActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", getView().getRoomId());
        getView().jumpGroupDetailActivity(bundle);
    }

    /**
     * Labels the QR code with the shown group name plus the member count from mBean. For example,
     * "Design" with users_count 12 becomes "Design(12)". mBean must already be set.
     */
    public void jumpShowQRCodeActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", getView().getRoomId());
        bundle.putString("groupName", String.format("%s(%d)", getView().getGroupName(), mBean.getUsers_count()));
        getView().jumpShowQRCodeActivity(bundle);
    }

    /**
     * Opens the rename screen only for admins with the detail loaded, and passes groupType 1.
     */
    public void jumpCreateGroupNameActivity() {
        if (mBean != null && mBean.isIs_admin()) {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", getView().getRoomId());
            bundle.putString("groupName", getView().getGroupName());
            bundle.putInt("groupType", 1);
            getView().jumpCreateGroupNameActivity(bundle);
        }
    }

    public void jumpSearchChatHistoryActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", getView().getRoomId());
        getView().jumpSearchChatHistoryActivity(bundle);
    }


    public void jumpLookSchoolMateActivity() {
        //邀请群成员
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", true);
        bundle.putString("groupId", getView().getRoomId());
        JumpActivityUtils.getInstance(getContext()).jumpChooseUserActivity(bundle);
    }

    /**
     * A resId of 0 marks a real member, because both tiles carry non-zero drawable ids. For a
     * member it opens their profile, with isOwner true only when the current user's "itcode"
     * equals the group owner. Tiles open the invite screen or the remove-members screen.
     */
    public void onItemClick(GroupUserBean bean) {
        if (bean.getResId() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("groupId", getView().getRoomId());
            bundle.putInt("groupType", getView().getGroupType());
            bundle.putString("friendId", bean.getUserId());
            bundle.putBoolean("admin", bean.isAdmin());
            bundle.putBoolean("isOwner", Constants.getUserInfo("itcode", getContext()).equals(mBean.getOwner()));
            jumpPeopleDetailActivity(bundle);
        } else if (bean.getResId() == groupAdd) {
            //邀请群成员
            jumpLookSchoolMateActivity();
        } else if (bean.getResId() == groupDelete) {
            //管理群成员
            jumpGroupDelUserActivity();
        }
    }

    /**
     * When the screen was not opened from a QR code, it reopens the group chat before closing, so
     * the user returns to the conversation. From a QR code it only closes.
     */
    public void finishActivity() {
        if (getView().getQRCodeEnter()) {//二维码跳转
            getView().finishActivity();
        } else {
            jumpGroupChatActivity();
            getView().finishActivity();
        }
    }


    /**
     * Passes the room id and the group name as currently shown in the view as the chat's title.
     */
    public void jumpGroupChatActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("roomId",
                getView().getRoomId());
        bundle.putString("title", getView().getGroupName());
        getView().jumpGroupChatActivity(bundle);
    }

    public void jumpGroupDelUserActivity() {
        //管理群成员
        Bundle bundle = new Bundle();
        bundle.putString("groupId", getView().getRoomId());
        getView().jumpGroupDelUserActivity(bundle);
    }

    public void jumpGroupManagerTransferActivity() {
        //群管理员转让
        Bundle bundle = new Bundle();
        bundle.putString("groupId", getView().getRoomId());
        getView().jumpGroupManagerTransferActivity(bundle);
    }

    /**
     * Only admins with a loaded detail can open the notice editor; it receives the notice text
     * currently shown in the view.
     */
    public void jumpGroupAfficheActivity() {
        //群公告
        if (mBean != null && mBean.isIs_admin()) {
            Bundle bundle = new Bundle();
            bundle.putString("notice", getView().getNotice());
            bundle.putString("groupId", getView().getRoomId());
            getView().jumpGroupAfficheActivity(bundle);
        }
    }

    /**
     * Asks the server for the opposite of the current saved flag. The local flag is flipped, and
     * the view updated, only in the success callback, so a failure leaves both unchanged. mBean
     * must already be set.
     */
    public void saveGroup() {
        groupChatSettingModel.saveGroup(Constants.getUserInfo("itcode", getContext()),
                getView().getRoomId(), !mBean.isIscollection(),  new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mBean.setIscollection(!mBean.isIscollection());
                getView().setSaveGroupStatus(mBean.isIscollection());
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

}
