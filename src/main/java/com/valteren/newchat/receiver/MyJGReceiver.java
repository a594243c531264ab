/*
 * Receives push-service broadcasts and turns custom messages into stored chat records and
 * notifications. onReceive dispatches on the intent action; every action except MESSAGE_RECEIVED
 * is only logged, and custom messages are processed only while the stored alias flag is true.
 * processCustomMessage transforms the payload and branches on its msgType and on the options api,
 * on an IO thread, writing to the message and approval stores. Then, on the main thread, it posts
 * or cancels a notification or hands the message to ListenerManager. The two buildMessage
 * overloads map recall and service-notification payloads onto MessageBean.
 */
package com.valteren.newchat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.ExitActivity;
import com.valteren.newchat.application.MyApplication;
import com.valteren.newchat.bean.ApprovalBean;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.GloblBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.KcbnamingBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.NotifyServiceBean;
import com.valteren.newchat.bean.RecallBean;
import com.valteren.newchat.bean.SystemBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.ApprovalHelper;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.PrepostUtil;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.widget.MyNotification;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 自定义接收器
 */
public class MyJGReceiver extends BroadcastReceiver {
    private static final String TAG = "t------------------";
    /**
     * JSON key whose value selects the processing branch: sys, pn_msg, or anything else, which is
     * treated as a chat message.
     */
    private final String MSGTYPE = "msgType";

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Exceptions from any branch below are caught and dropped, so onReceive returns normally
        // for every intent.
        try {

            LogUtils.e(TAG,"------------开始接收--------");

            Bundle bundle = intent.getExtras();
            // printBundle runs for every action just to build this log text, before the action is
            // checked.
            LogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                // Custom messages are ignored until the jpush_alias_status preference is true; the
                // default false applies when it was never stored.
                boolean alias_status = (boolean) SharedPreferencesUtils.getInstance(context).get("jpush_alias_status", false);

                if (alias_status)
                    processCustomMessage(context, bundle);


            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state changeDot to " + connected);
            } else {
                LogUtils.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

            LogUtils.e(TAG,"------------广播接收消息-----");
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. The notification id and connection flag are read with their
        // own typed getters because Bundle.getString returns null for non-String values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {

            LogUtils.d(TAG,"-------------key---"+key);

            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra adds no line. Otherwise its JSON is expanded so each
                // inner key and value gets its own line; for example {"a":"1","b":"2"} yields two
                // lines.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        LogUtils.e("---key--"+myKey);
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Unparsable extra JSON is logged and only that key is skipped; the rest of
                    // the bundle is still listed.
                    LogUtils.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Takes the raw bundle from MESSAGE_RECEIVED. The flatMap work runs on an IO scheduler, so
     * database reads and writes stay off the main thread. The subscriber callbacks run on the main
     * thread, where notifications and listeners are touched.
     */
    private void processCustomMessage(final Context context, Bundle bundle) {

        String json;

        try {
            // The raw message string is passed through PrepostUtil.afterPost first; if that
            // throws, the stack trace is printed and the message is dropped.
            json = PrepostUtil.afterPost(bundle.getString("cn.jpush.android.MESSAGE"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

         LogUtils.e("-------json-------"+json);

        Observable.just(json).flatMap(new Func1<String, Observable<MessageBean>>() {
            @Override
            public Observable<MessageBean> call(String json) {

                MessageBean bean;
                // sys messages carry a nested content JSON whose api field chooses among recall,
                // single login, approval and urgent-notice handling.
                if ("sys".equals(JsonUtils.getString(json, MSGTYPE))) {
                    String content = JsonUtils.getString(json, "content");

                    SystemBean sysBean = JsonUtils.getBaseBean(content, SystemBean.class);

                    if (sysBean.getApi().equals("recall_msg")) {//消息撤回指令

                        MessageHelper messageHelper = MessageHelper.getInstance(context);

                        RecallBean recallBean = JsonUtils.getBaseBean(sysBean.getOptions(), RecallBean.class);

                        // The outer message's sendTime becomes the recall record's receive time,
                        // which buildMessage turns into the new record's send time. The recall
                        // bean's own sendTime still identifies the recalled message.
                        recallBean.setRecvTime(JsonUtils.getLong(json, "sendTime"));
                        recallBean.setMsgType("sys");

                        bean = buildMessage(recallBean, context);

                        // The recall notice is saved before the recalled message is deleted by
                        // room id and its send time string, so the room keeps a line in its place.
                        // Example: a recall carrying sendTime 1700 in room A stores the notice and
                        // then deletes the item keyed "1700" in A.
                        messageHelper.save(bean);

                        messageHelper.deleteItem(bean.getRoomId(), recallBean.getSendTime() + "");

                        return Observable.just(bean);

                    } else if (sysBean.getApi().equals("login_single")) {//登录单点登录

                        // Exit is started only when the imei in the options differs from this
                        // device's id. This branch emits no bean and falls through to the final
                        // return.
                        if (!JsonUtils.getString(sysBean.getOptions(), "imei").equals(DeviceUtils.getDeviceId(context))) {
                            jumpExitActivity(context);
                        }

                    } else if (sysBean.getApi().equals("sys_msg")) {//审批消息

                        long sendTime = JsonUtils.getLong(json, "sendTime");

                        ApprovalBean approvalBean = JsonUtils.getBaseBean(sysBean.getOptions(), ApprovalBean.class);

                        MessageBean msgBean;

                        // Both approval and kcbnaming produce a text message in sys_msg_room_id,
                        // and they differ in the last constructor argument. Approval records are
                        // also stored in the approval store with their send time, and the message
                        // is saved. The kcbnaming message is only emitted, not saved.
                        if (approvalBean.getType().equals("approval")) {

                            approvalBean.setSendTime(sendTime);

                            ApprovalHelper approvalHelper = ApprovalHelper.getInstance(context);
                            approvalHelper.save(approvalBean);

                            ContentBean contentBean = new ContentBean();
                            contentBean.setType("txt");
                            contentBean.setTxt(approvalBean.getMsg());

                            ImageContentBean imageContentBean = new ImageContentBean();

                            // The option URL travels as the local value of the image content
                            // attached to the text content.
                            imageContentBean.setLocal(approvalBean.getOption().getUrl());

                            contentBean.setUrl(imageContentBean);

                            msgBean = new MessageBean(
                                    JsonUtils.getLong(json, "sendTime"),
                                    "sys_msg_room_id",
                                    "approval",
                                    "",
                                    null,
                                    null,
                                    null,
                                    approvalBean.getTitle(),
                                    null,
                                    "txt",
                                    contentBean,
                                    1
                            );

                            MessageHelper.getInstance(context).save(msgBean);

                            return Observable.just(msgBean);

                        } else if (approvalBean.getType().equals("kcbnaming")) {


                            KcbnamingBean kcbnamingBean = JsonUtils.getBaseBean(sysBean.getOptions(), KcbnamingBean.class);


                            ContentBean contentBean = new ContentBean();
                            contentBean.setType("txt");
                            contentBean.setTxt(kcbnamingBean.getMsg());

                            ImageContentBean imageContentBean = new ImageContentBean();

                            imageContentBean.setLocal(kcbnamingBean.getOption().getUrl());

                            contentBean.setUrl(imageContentBean);

                            msgBean = new MessageBean(
                                    JsonUtils.getLong(json, "sendTime"),
                                    "sys_msg_room_id",
                                    "kcbnaming",
                                    null,
                                    null,
                                    null,
                                    null,
                                    kcbnamingBean.getTitle(),
                                    null,
                                    "txt",
                                    contentBean,
                                    0
                            );

                            // Returned without a save call, so only the notification logic in
                            // onNext sees this message.
                            return Observable.just(msgBean);

                        }
                    } else if (sysBean.getApi().equals("globl")) {//紧急通知

                        // Urgent notices go straight to a notification with their title and
                        // message and are not stored.
                        GloblBean globlBean = JsonUtils.getBaseBean(sysBean.getOptions(), GloblBean.class);

                        MyNotification.notifity(context, globlBean.getTitle(), globlBean.getMsg());

                    }

                } else if("pn_msg".equals(JsonUtils.getString(json,MSGTYPE))){
                    // pn_msg payloads are parsed whole and copied into a MessageBean by
                    // buildMessage(NotifyServiceBean) before saving.
                    MessageHelper messageHelper = MessageHelper.getInstance(context);

                    NotifyServiceBean notifyServiceBean = JsonUtils.getBaseBean(json,NotifyServiceBean.class);

                    MessageBean msgBean = buildMessage(notifyServiceBean);

                    messageHelper.save(msgBean);

                    return Observable.just(msgBean);
                } else {

                    // Any other msgType is treated as a chat message. Its send time string serves
                    // as the duplicate key, so a message already stored under that key is neither
                    // saved nor emitted again.
                    bean = JsonUtils.getBaseBean(json, MessageBean.class);

                    MessageHelper messageHelper = MessageHelper.getInstance(context);

                    if (bean != null) {
                        MessageBean msgBean = messageHelper.find(bean.getSendTime() + "");

                        if (msgBean == null) {

                            // New chat messages are marked unread before saving, so unReadCount in
                            // onNext includes them.
                            bean.setUnRead(1);

                            MessageHelper.getInstance(context).save(bean);

                            return Observable.just(bean);

                        }

                    }
                }

                // Reached by every branch that emits nothing: login_single, globl, an unknown api
                // or approval type, a chat message that parses to null, and a duplicate chat
                // message.
                return null;
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors thrown while parsing or storing on the IO thread arrive here and
                        // are only logged.
                        LogUtils.e(TAG, "processCustomMessage error: " + e);
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(MessageBean bean) {

                        if (bean != null) {
                            // Notifications are handled only when MyApplication reports
                            // foreground; otherwise the bean goes to ListenerManager instead.
                            if (MyApplication.isIsForeground()) {
                                int unReadCount = MessageHelper.getInstance(context).unReadCount();
                                // Messages whose msgType is kcbnaming or approval always reach the
                                // notify path. Others reach it only while the unread count is
                                // nonzero, and a zero count cancels the notification instead.
                                if (bean.getMsgType().equals("kcbnaming") || bean.getMsgType().equals("approval") || unReadCount != 0) {
                                    boolean nightDiturbing = (boolean) SharedPreferencesUtils.getInstance(context).get("night_disturbing", false);
                                    // With night_disturbing on, the window defaults to 22:00 to
                                    // 06:00 unless other times were stored. When
                                    // TimeUtils.isEffectiveDate returns true for that window, no
                                    // notification is posted.
                                    if (nightDiturbing) {

                                        String startTime = (String) SharedPreferencesUtils.getInstance(context).get("start_time", "22:00");
                                        String stopTime = (String) SharedPreferencesUtils.getInstance(context).get("stop_time", "06:00");
                                        boolean effectiveDate = TimeUtils.isEffectiveDate(startTime, stopTime);
                                        if (!effectiveDate) {
                                            // The title appends the unread count; for example, 3
                                            // unread gives text_new_title followed by "(3
                                            // text_new_message)".
                                            MyNotification.notifity(context, bean, context.getResources().getString(R.string.text_new_title) + "(" + unReadCount + " " + context.getResources().getString(R.string.text_new_message) + ")");
                                        }

                                    } else
                                        MyNotification.notifity(context, bean, context.getResources().getString(R.string.text_new_title) + "(" + unReadCount + " " + context.getResources().getString(R.string.text_new_message) + ")");
                                } else {
                                    MyNotification.cancelNotifity(context);
                                }
                            } else {
                                ListenerManager.getInstance().sendBroadCast(bean);
                            }
                        }
                    }
                });
    }

    private void jumpExitActivity(Context mContext) {

        final Intent intent = new Intent(mContext, ExitActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
        // context rather than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

    }

    /**
     * Maps a service notification onto a chat record. The receiver id doubles as the room id, and
     * the send time fills both sendTime and client_ts. Only the type, title and text of its
     * content are copied into a fresh ContentBean.
     */
    private MessageBean buildMessage(NotifyServiceBean bean) {
        MessageBean messageBean = new MessageBean();

        messageBean.setSendTime(bean.getSendTime());
        messageBean.setClient_ts(bean.getSendTime());
        messageBean.setRoomId(bean.getRecvId());
        messageBean.setMsgType(bean.getMsgType());
        messageBean.setRecvType(bean.getRecvType());
        messageBean.setUserId(bean.getUserId());
        messageBean.setUserNameEn(bean.getUserNameEn());
        messageBean.setE(bean.getE());
        messageBean.setRecvId(bean.getRecvId());
        messageBean.setRecvNameEn(bean.getRecvNameEn());
        messageBean.setPn_type(bean.getPn_type());
        messageBean.setTxt(bean.getContent().getTxt());
        messageBean.setContentType(bean.getContentType());
        ContentBean contentBean = new ContentBean();
        contentBean.setType(bean.getContent().getType());
        contentBean.setTitle(bean.getContent().getTitle());
        contentBean.setTxt(bean.getContent().getTxt());
        messageBean.setContent(contentBean);
        return messageBean;
    }

    /**
     * 构建撤回消息实体
     */
    private MessageBean buildMessage(RecallBean bean, Context context) {
        // The current user's itcode decides both the recall text and which party names the room.
        String usr_id = Constants.getUserInfo("itcode", context);

        MessageBean messageBean = new MessageBean();

        // The recalled message's send time is kept as the withdraw time, while the notice itself
        // is timed by the push's sendTime.
        messageBean.setWirhdrawTime(bean.getSendTime());
        messageBean.setSendTime(bean.getRecvTime());
        messageBean.setClient_ts(bean.getRecvTime());
        messageBean.setMsgType(bean.getMsgType());
        messageBean.setRecvType(bean.getRecvType());
        messageBean.setUserId(bean.getUserId());
        messageBean.setUserNameEn(bean.getUserNameEn());
        messageBean.setRecvId(bean.getRecvId());
        messageBean.setMsg_source(bean.getMsgType());
        messageBean.setContentType("txt");


        ContentBean contentBean = new ContentBean();
        contentBean.setType("txt");
        // Recalls by the current user use the text_you string as a prefix; recalls by others use
        // the sender's English name. Either way text_recall_msg follows.
        if (bean.getUserId().equals(usr_id)) {
            contentBean.setTxt(String.format("%s%s",
                    context.getResources().getString(R.string.text_you),
                    context.getResources().getString(R.string.text_recall_msg)));
        } else {
            contentBean.setTxt(String.format("%s%s",
                    bean.getUserNameEn(),
                    context.getResources().getString(R.string.text_recall_msg)));
        }

        messageBean.setTxt(contentBean.getTxt());
        messageBean.setContent(contentBean);


        // Room id rule: in a one-to-one chat (u) the room is the other party, meaning recvId when
        // the current user sent the message and userId when the current user received it. In a
        // group (g) it is recvId. Example: user A recalls a message sent to current user B, so the
        // room is A.
        if (bean.getRecvType().equals("u")) {
            if (bean.getUserId().equals(usr_id)) {
                messageBean.setRoomId(bean.getRecvId());
            } else if (bean.getRecvId().equals(usr_id)) {
                messageBean.setRoomId(bean.getUserId());
            }
        } else if (bean.getRecvType().equals("g")) {
            messageBean.setRoomId(bean.getRecvId());
        }


        if (bean.getRecvType().equals("u")) {
            if (bean.getUserId().equals(usr_id)) {
                messageBean.setRoomId(bean.getRecvId());
            } else if (bean.getRecvId().equals(usr_id)) {
                messageBean.setRoomId(bean.getUserId());
            }
        } else if (bean.getRecvType().equals("g")) {
            messageBean.setRoomId(bean.getRecvId());
        }


        // The room's display name is looked up through MessageHelper using the room id resolved
        // above.
        String recvNameEn = MessageHelper.getInstance(context).findRoomName(messageBean.getRoomId());

        messageBean.setRecvNameEn(recvNameEn);

        return messageBean;
    }

}
