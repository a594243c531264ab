/*
 * Backs the conversation list screen: it builds the list adapter with a header, loads
 * conversations and refreshes the list after each user action. History is first asked from the
 * server using the stored last_time, and the local database is the fallback when the server
 * returns nothing. Pinning, deleting, clearing unread counts and incoming messages all end in
 * getDBHistoryMsg, which replaces the adapter data. init must run before any loading, because it
 * creates the adapter every loader writes into. It also registers the presenter with
 * ListenerManager, and unRegisterMsgListener is the matching call that undoes it.
 */
package com.valteren.newchat.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.MessageAdapter;
import com.valteren.newchat.bean.HeadPortraitBean;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.bean.UrlBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.dbhelper.RoomHelper;
import com.valteren.newchat.interfaces.IListenerNofity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IMessageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.MessageModelImpl;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.view.IMessageView;
import com.valteren.newchat.widget.ActionSheet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenterImpl<IMessageView> implements IListenerNofity {
    private IChatModel chatModel;
    private List<MessageBean> mItems;
    /**
     * Stays null until init runs; setListData and getUrlTitleImage dereference it without a check.
     */
    private MessageAdapter mAdapter;
    private IMessageModel messageModel;
    private View mHeaderView;
    private RoomHelper roomHelper;
    private MessageHelper messageHelper;

    public MessagePresenter(Context context) {
        super(context);
        messageModel = new MessageModelImpl(context);
        chatModel = new ChatModelImpl(getContext());
        roomHelper = RoomHelper.getInstance(getContext());
        messageHelper = MessageHelper.getInstance(getContext());
    }

    public void init() {
        getView().setTopBarLeftImgBtnClick(R.mipmap.icon_unread);
        registerMsgListener();
        // The adapter starts with no data; the loaders fill it later through setListData.
        mAdapter = new MessageAdapter(R.layout.item_message, null, this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                jumpActivity(mAdapter.getItem(position));
            }
        });
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean bean = mAdapter.getItem(position);
                // Notice and dynamic rows get no action sheet, yet the method still returns true,
                // so the long press is consumed and the click listener does not also fire.
                if (!bean.getMsgType().equals("notice") && !bean.getMsgType().equals("dynamic")) {
                    showPopWindows(bean);
                }
                return true;
            }
        });
        addHeader();
    }

    private void addHeader() {
        // The header is inflated with no parent. The view receives it through findHeadView before
        // it is added as the adapter header, and only then is the adapter handed to the view.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_message_list,
                null);
        getView().findHeadView(mHeaderView);
        mAdapter.addHeaderView(mHeaderView);
        getView().setAdapter(mAdapter);
    }

    /**
     * 设置列表内容
     *
     * @param mItems
     */
    public void setListData(final List<MessageBean> mItems) {
        // Replaces the adapter contents wholesale instead of appending, so whichever loader
        // answers last decides what is shown.
        mAdapter.setNewData(mItems);
    }

    public void getHistoryMsg() {
        // The server request runs only after the view reports the permissions granted; a denial
        // does nothing and leaves the list as it was.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                messageModel.getHistoryMsg(Constants.getUserInfo("itcode", getContext()),
                        getLastTime(), new OnResponseListener<List<MessageBean>>() {
                            @Override
                            public void onSuccess(List<MessageBean> bean) {
                                // A null or empty server reply is not an error here: the list is
                                // filled from the local database instead.
                                if (bean == null || bean.size() == 0) {
                                    //执行本地数据
                                    getDBHistoryMsg();
                                } else {
                                    // The list is shown at once with the server items, then shown
                                    // again with the same items when the avatar request succeeds.
                                    getUserFace(bean);
                                    setListData(bean);
                                }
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
     * 该接口是获取新的新闻通知
     */
    public void getNewNotice() {
        messageModel.getNewNotice(Constants.getUserInfo("itcode", getContext()),
                new OnResponseListener<List<MessageBean>>() {
                    @Override
                    public void onSuccess(List<MessageBean> bean) {
                        setListData(bean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
    }

    /**
     * Reloads the conversation list from the local database; every local change in this class
     * calls it to redraw.
     */
    private void getDBHistoryMsg() {
        messageModel.getDBHistoryMsg(new OnResponseListener<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> bean) {
                setListData(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * 获取用户头像
     *
     * @param mItems
     */
    public void getUserFace(final List<MessageBean> mItems) {
        // Ids are collected into sets so a partner that appears in several rows is requested once.
        // For a "u" row the partner is whichever side is not the current user. If the current user
        // is "me", a row with recvId "me" and userId "bob" adds "bob", and a row with recvId "bob"
        // adds "bob" too. Recv types other than "u", "g" and "a" contribute no id.
        final Set<String> userIds = new HashSet<>();
        Set<String> groupIds = new HashSet<>();
        Set<String> serviceIds = new HashSet<>();
        for (MessageBean bean : mItems) {
            if (bean.getRecvType().equals("u")) {
                if (bean.getRecvId().equals(Constants.getUserInfo("itcode", getContext()))) {
                    userIds.add(bean.getUserId());
                } else {

                    userIds.add(bean.getRecvId());
                }
            } else if (bean.getRecvType().equals("g")) {
                groupIds.add(bean.getRecvId());
            } else if (bean.getRecvType().equals("a")) {
                serviceIds.add(bean.getRecvId());
            }
        }
        this.messageModel.getUserFace(Constants.getUserInfo("itcode", getContext()),
                new ArrayList<>(userIds), new ArrayList<>(groupIds), new ArrayList<>(serviceIds),
                new OnResponseListener<HeadPortraitBean>() {
                    @Override
                    public void onSuccess(HeadPortraitBean bean) {
                        // The returned HeadPortraitBean is not read here; the captured items are
                        // simply set again to redraw the rows.
                        setListData(mItems);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // Only this failure path checks that the view is still attached before
                        // reporting.
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                        }
                    }
                });
    }

    /**
     * 获取链接信息
     *
     * @param item
     */
    public void getUrlTitleImage(final MessageBean item, final int position) {
        chatModel.getUrlTitleImage(Constants.getUserInfo("itcode", getContext()),
                item.getRecvType(), item, new OnResponseListener<UrlBean>() {
                    @Override
                    public void onSuccess(UrlBean bean) {
                        // Stores the link preview on the item and redraws the list: the list may
                        // have been set anew since, so position need not belong to the item.
                        item.setUrl_img(bean);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * Reads the stored sync time. A missing or empty value yields 1, a stored "1700" yields 1700,
     * and a non-numeric value makes Long.valueOf throw NumberFormatException.
     */
    private long getLastTime() {
        String last_time = Constants.getUserInfo("last_time", getContext());
        if (TextUtils.isEmpty(last_time)) {
            return 1L;
        } else {
            return Long.valueOf(last_time);
        }
    }

    public void jumpActivity(final MessageBean bean) {
        // Routes on msgType: "notice" does nothing, "dynamic" opens the notice screen, "approval"
        // opens the system message screen, and any other type is treated as a conversation.
        if (bean.getMsgType().equals("notice")) {
            //新闻通知消息

        } else if (bean.getMsgType().equals("dynamic")) {
            //人脉消息
            getView().jumpNoticeActivity();
        } else if (bean.getMsgType().equals("approval")) {//审批
            getView().jumpSystemMessageActivity();
        } else {//聊天或服务号消息

            Bundle bundle = new Bundle();
            bundle.putString("roomId", bean.getRoomId());
            // When the current user is the receiver, the title is the sender's English name;
            // otherwise it is the receiver's.
            if (bean.getRecvId().equals(Constants.getUserInfo("itcode", getContext()))) {
                bundle.putString("title", bean.getUserNameEn());
            } else {
                bundle.putString("title", bean.getRecvNameEn());
            }
            if (bean.getMsgType().equals("pn_msg")) {
                getView().jumpServiceNumberActivity(bundle);
            } else {
                // A chat whose recvType is neither "u" nor "g" opens no screen, but its unread
                // count below is still cleared.
                if (bean.getRecvType().equals("u")) {
                    //单聊
                    getView().jumpSingleChatActivity(bundle);
                } else if (bean.getRecvType().equals("g")) {
                    //群聊
                    getView().jumpGroupChatActivity(bundle);
                }
            }
            // Unread counts are cleared only for conversation rows, never for notice, dynamic or
            // approval rows.
            clearUnRead(bean.getRoomId());
        }
    }


    public void showPopWindows(final MessageBean bean) {
        // The first item's label depends on the current top flag. Selecting position 0 toggles
        // that flag and position 1 deletes the conversation.
        new ActionSheet(getContext()).addMenuItem(bean.getTop() == 0 ? getContext().getResources().getString(R.string.text_cancel_chat_content) : getContext().getResources().getString(R.string.text_top_chat_content),
                ActionSheet.SheetItemColor.Green)
                .addMenuItem(getContext().getResources().getString(R.string.text_delete_chat_content), ActionSheet.SheetItemColor.Red).setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String item) {
                if (position == 0) {
                    RoomBean roomBean = roomHelper.find(bean.getRoomId());
                    // A room missing from the local table is built from the row's room id alone
                    // before its top flag is set and passed to update.
                    if (roomBean == null) {
                        roomBean = new RoomBean();
                        roomBean.setRoomId(bean.getRoomId());
                    }
                    if (bean.getTop() == 0) {
                        roomBean.setTop(1);
                    } else {
                        roomBean.setTop(0);
                    }
                    roomHelper.update(roomBean);
                    // Pinning is a synchronous database change, so the list is reloaded right away
                    // on the calling thread.
                    getDBHistoryMsg();
                } else if (position == 1) {
                    // The room row is deleted on the calling thread. Its messages are deleted
                    // locally and the server delete is requested on the io scheduler, and the list
                    // reloads on the main thread only after onCompleted.
                    roomHelper.delete(bean.getRoomId());
                    Observable.create(new Observable.OnSubscribe<Object>() {
                        @Override
                        public void call(Subscriber<? super Object> subscriber) {
                            messageHelper.deleteAll(bean.getRoomId());
                            chatModel.deleteMsg(Constants.getUserInfo("itcode", getContext()), bean.getRoomId(), null, null);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            getDBHistoryMsg();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
                }
            }
        }).show();
    }


    private PopupWindow getPopupWindows(View view, View anchor) {
        // The window is shown immediately below the anchor, 15 pixels down, and is also returned
        // to the caller. A background drawable is set so that outside touches can dismiss it.
        final PopupWindow mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(anchor, 0, 15);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                getView().setTopBarMenuBackground(0);
                getView().setTopbarBackgroundColor(getContext().getResources().getColor(R.color.white));
                getView().setBackgroundColor(getContext().getResources().getColor(R.color.white),
                        1.0f);
                getView().setParantBackgroundColor(getContext().getResources().getColor(R.color.white),
                        1.0f);
            }
        });
        return mPopupWindow;
    }

    private List<MenuBean> getMenuList() {
        // Returns three entries in this order: create group, add friend, scan.
        List<MenuBean> mItems = new ArrayList<>();
        MenuBean item_document = new MenuBean(R.mipmap.document_moer06,
                getContext().getResources().getString(R.string.text_create_panel));
        MenuBean item_group = new MenuBean(R.mipmap.icon_create_group,
                getContext().getResources().getString(R.string.text_create_team_group));
        MenuBean item_add = new MenuBean(R.mipmap.document_moer08,
                getContext().getResources().getString(R.string.text_add_friend));
        MenuBean item_scan = new MenuBean(R.mipmap.document_moer09,
                getContext().getResources().getString(R.string.text_scan));
        mItems.add(item_group);
        mItems.add(item_add);
        mItems.add(item_scan);
        return mItems;
    }

    /**
     * 跳转到搜索界面
     */
    public void jumpSearchActivity() {
        Bundle bundle = new Bundle();
        // The "type" extra tells the search screen to search for friends.
        bundle.putString("type", "search_friend");
        getView().jumpSearchActivity(bundle);
    }

    /**
     * 跳转到看校友界面
     */
    public void jumpLookSchoolMateActivity() {
        getView().jumpLookSchoolMateActivity();
    }

    public void registerMsgListener() {
        // Registration holds this presenter in the shared ListenerManager until
        // unRegisterMsgListener is called.
        ListenerManager.getInstance().registerListener(this);
    }

    public void unRegisterMsgListener() {
        ListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllActivity(Object bean) {
        // Every notified object must be a MessageBean, or the cast throws ClassCastException.
        // Messages of type "kcbnaming" do not trigger a reload.
        MessageBean item = (MessageBean) bean;
        if (!item.getMsgType().equals("kcbnaming")) {
            getDBHistoryMsg();
        }
    }

    /**
     * 清除未读标记
     */
    public void clearUnRead(String roomId) {
        // Sets the unRead column to 0 for the given room, then reloads the list so the badge
        // disappears.
        ContentValues values = new ContentValues();
        values.put("unRead", 0);
        messageHelper.updateUnRead(values, roomId);
        getDBHistoryMsg();
    }
}
