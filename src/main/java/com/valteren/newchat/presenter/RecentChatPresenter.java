/*
 * Presents the recent-chat list and forwards the view's current message to a chosen person, a
 * group or a newly created discussion group. getRecentChatList loads the stored recent chats and
 * drops notice and dynamic entries before handing the list to the view. The showDialog overloads
 * confirm the forward in a ShareDialog. Text is then sent through shareMsg, and other content goes
 * through shareFile plus any typed note as a separate text message. Each successful send shows a
 * prompt and calls finishActivity, which closes the screen after one second if a view is still
 * attached. The jump methods open the share screens, passing along the same message bean.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.ShareToFriendActivity;
import com.valteren.newchat.activity.message.ShareToGroupActivity;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IChooseUserOldModel;
import com.valteren.newchat.model.IMessageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.ChooseUserOldModelImpl;
import com.valteren.newchat.model.impl.MessageModelImpl;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.view.IRecentChatView;
import com.valteren.newchat.widget.CustomDialog;
import com.valteren.newchat.widget.ShareDialog;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class RecentChatPresenter extends BasePresenterImpl<IRecentChatView> {
    private IMessageModel messageModel;
    private IChatModel chatModel;
    private MessageHelper messageHelper;
    private IChooseUserOldModel chooseUserModel;

    public RecentChatPresenter(Context mContext) {
        super(mContext);
        messageModel = new MessageModelImpl(getContext());
        chatModel = new ChatModelImpl(getContext());
        // MessageHelper is a shared instance, while the three models are created new for each
        // presenter.
        messageHelper = MessageHelper.getInstance(getContext());
        chooseUserModel = new ChooseUserOldModelImpl(getContext());
    }

    public void getRecentChatList() {
        messageModel.getDBRecentChatMsg(new OnResponseListener<List<MessageBean>>() {
            @Override
            public void onSuccess(List<MessageBean> bean) {
                // Every "notice" or "dynamic" entry is removed through the iterator, so the list
                // can be changed while it is walked without ConcurrentModificationException.
                Iterator<MessageBean> it = bean.iterator();
                while (it.hasNext()) {
                    MessageBean b = it.next();
                    if (b.getMsgType().equals("notice") || b.getMsgType().equals("dynamic")) {
                        it.remove();
                    }
                }
                getView().setListData(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void showDialog(final String recvName, final String recvId, final String recvType, final String msgType, final int gt) {
        // The message to forward is read once here for the send logic and read again from the view
        // as the dialog's own argument.
        final MessageBean bean = getView().getMessageBean();
        // Text content is re-sent as a new txt message to the receiver. Every other content type
        // goes through shareFile, and a non-empty note follows as its own text message. msgType
        // reaches only shareFile and gt only shareMsg.
        new ShareDialog(getContext(), recvName, getView().getMessageBean(), new ShareDialog.DialogInterface() {
            @Override
            public void onPositive(String msg) {
                //发送转发的消息
                if (bean.getContentType().equals("txt")) {
                    shareMsg(recvName, bean.getContent().getTxt(), recvId, recvType, gt);
                } else {
                    shareFile(recvId, recvType, msgType, bean);
                    if (!TextUtils.isEmpty(msg)) {
                        shareMsg(recvName, msg, recvId, recvType, gt);
                    }
                }
            }
        }).showDialog();
    }

    /**
     * Used when the receivers were picked in the chooser: json describes the discussion group to
     * create, and the forward then targets that group with recvType "g", gt 2 and msgType "chat".
     */
    public void showDialog(String recvName, final String json) {
        final MessageBean bean = getView().getMessageBean();
        new ShareDialog(getContext(), recvName, getView().getMessageBean(), new ShareDialog.DialogInterface() {
            @Override
            public void onPositive(String msg) {
                //先创建讨论组
                chooseUserModel.createGroup(JsonUtils.getJsonObject(json), new OnResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean created) {
                        // The model hands back the answer with the new group's id as its msg.
                        String beans = created.getMsg();
                        // The system line announcing the new discussion is saved locally before
                        // any forward is sent to the group.
                        buildMessageItem(beans, recvName, "discussion");
                        if (bean.getContentType().equals("txt")) {
                            shareMsg(recvName, bean.getContent().getTxt(), beans, "g", 2);
                        } else {
                            shareFile(beans, "g", "chat", bean);
                            if (!TextUtils.isEmpty(msg)) {
                                shareMsg(recvName, msg, beans, "g", 2);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }
        }).showDialog();
    }

    /**
     * 分享文字/链接等消息
     */
    public void shareMsg(String title, String content, String recvId, String recvType, int gt) {
        MessageBean bean = new MessageBean();
        bean.setContent(buildContentBean(content));
        bean.setContentType("txt");
        MessageBean item = messageHelper.buildMessageBean(bean, recvId, title, recvId, recvType, gt, 0);
        shareMsg(item);
    }

    private ContentBean buildContentBean(String content) {
        ContentBean contentBean = new ContentBean();
        contentBean.setTxt(content);
        contentBean.setType("txt");
        return contentBean;
    }

    /**
     * Saves, without sending, a system message (msg_source "sys") in the new group's room. Its
     * text is the current user's first name followed by the created-group or created-discussion
     * string. groupType "group" gives g_t 1 and any other value gives g_t 2; the only caller here
     * passes "discussion", so it yields 2.
     */
    private void buildMessageItem(String groupId, String groupName, String groupType) {

        ContentBean contentBean = new ContentBean();
        contentBean.setType("txt");
        MessageBean bean = new MessageBean();
        bean.setClient_ts(System.currentTimeMillis());
        // The send time copies the client timestamp, so the saved item carries a single time
        // value.
        bean.setSendTime(bean.getClient_ts());
        bean.setRecvNameEn(groupName);
        bean.setRecvId(groupId);
        bean.setRoomId(groupId);
        bean.setAnonymous(false);
        if (groupType.equals("group")) {
            bean.setG_t(1);
            contentBean.setTxt(Constants.getUserInfo("firstnameen", getContext()) + " " + getContext().getResources().getString(R.string.text_create_group));
        } else {
            bean.setG_t(2);
            contentBean.setTxt(Constants.getUserInfo("firstnameen", getContext()) + " " + getContext().getResources().getString(R.string.text_create_discusstion));
        }
        bean.setRecvType("g");
        bean.setUserId(Constants.getUserInfo("itcode", getContext()));
        bean.setUserNameEn(Constants.getUserInfo("firstnameen", getContext()));
        bean.setMsgType("chat");
        bean.setContent(contentBean);
        bean.setContentType(contentBean.getType());
        bean.setMsg_source("sys");
        MessageHelper.getInstance(getContext()).save(bean);
    }

    /**
     * 分享文字/链接等消息
     */
    private void shareMsg(MessageBean messageBean) {
        // On success the screen closes through finishActivity; on failure the view shows the
        // message and the screen stays open.
        chatModel.sendMsg(messageBean, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_send_ok, true);
                finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * 转发文件
     */
    private void shareFile(String recvId, String recvType, String msgType, MessageBean msgBean) {
        // Only the current user's itcode, the receiver, msgType and the original message's send
        // time, as a string, are sent. The file content itself is not uploaded again here.
        chatModel.transmitMsg(Constants.getUserInfo("itcode", getContext()), recvId, recvType, msgType, "" + msgBean.getSendTime(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_send_ok, true);
                finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void finishActivity() {
        // Observable.timer emits once after 1000 ms and then completes. observeOn moves the
        // callbacks to the main thread, and the null check covers a view detached during that
        // second. With a file plus a note, both sends call this, so it runs twice.
        Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                if (getView() != null)
                    getView().finishActivity();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {

            }
        });
    }

    public void jumpShareFriendActivity() {
        Intent i = new Intent(getContext(), ShareToFriendActivity.class);
        // putExtra takes the bean here because MessageBean is Parcelable or Serializable.
        i.putExtra("bean", getView().getMessageBean());
        getView().jumpShareFriendActivity(i);
    }

    public void jumpShareToGroupActivity() {
        Intent i = new Intent(getContext(), ShareToGroupActivity.class);
        i.putExtra("bean", getView().getMessageBean());
        getView().jumpShareToGroupActivity(i);
    }

    public void jumpChooseUserActivity() {
        Bundle bundle = new Bundle();
        // The bundle carries only share=true to the chooser screen.
        bundle.putBoolean("share", true);
        getView().jumpChooseUserActivity(bundle);
    }
}
