/*
 * Loads chat messages, contact avatars and the new-notice count from the server and keeps them in
 * the local message and avatar stores. Requests go through the inherited post, whose IHttpCall
 * callbacks parse the data part of each response; results that must be stored are written on an
 * RxJava io thread, and the listener is then called on the Android main thread. The history
 * request falls back to the local store when it fails. The notice count is turned into one message
 * row under a fixed room id, so it can be listed with the chats.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.HeadPortraitBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.NoticeCountBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.model.IMessageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageModelImpl extends BaseHttpRequest implements IMessageModel {

    /**
     * Message store; its calls run inside io-thread work in saveDB, getDBHistoryMsg,
     * getDBRecentChatMsg and saveNoticeDb.
     */
    private MessageHelper messageHelper;
    private UserFaceHelper faceHelper;

    public MessageModelImpl(Context context) {
        super(context);
        // Both helpers are fetched once, with the context kept by BaseHttpRequest, and reused by
        // every call on this model.
        messageHelper = MessageHelper.getInstance(this.mContext);
        faceHelper = UserFaceHelper.getInstance(this.mContext);
    }

    @Override
    public void getHistoryMsg(String userId, long lastTime, final OnResponseListener responseListener) {
        // On success the server's _time is stored as the string last_time before the data is
        // parsed, so that value moves forward even when no messages come back.
        post("http://api.chat.example/nativeapi/app_chat_history_pull", getHistoryJson(userId, lastTime), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                //最后时间
                SharedPreferencesUtils.getInstance(mContext).put("last_time", String.valueOf(json.get_time()));
                List<MessageBean> bean = JsonUtils.getArrayBean(json.get_data().toString(), MessageBean.class);
                // A null or empty parse skips the database and passes that same value, possibly
                // null, to the listener; otherwise saveDB stores the batch and reports the stored
                // list.
                if (bean == null || bean.size() == 0) {
                    responseListener.onSuccess(bean);
                } else {
                    saveDB(bean, responseListener);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // A network failure is not reported as onFailed; the caller gets the locally
                // stored list instead.
                getDBHistoryMsg(responseListener);
            }
        });
    }

    /**
     * Reports what messageHelper.findLastTime returns after the save, not the batch itself. The
     * save and query run inside flatMap on an io thread, each returned row is added to mItems on
     * the main thread, and onCompleted hands over the full list. For example, saving 3 new
     * messages when findLastTime then yields 12 rows gives the listener those 12 rows.
     */
    @Override
    public void saveDB(final List<MessageBean> items, final OnResponseListener responseListener) {
        // A fresh list for each call, so overlapping calls never mix their results.
        final List<MessageBean> mItems = new ArrayList<>();
        Observable.just(items).flatMap(new Func1<List<MessageBean>, Observable<MessageBean>>() {
            @Override
            public Observable<MessageBean> call(List<MessageBean> messageBeans) {
                // The save comes first so that the query that follows can see the new rows.
                messageHelper.save(messageBeans);
                List<MessageBean> beans = messageHelper.findLastTime();
                return Observable.from(beans);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean>() {
                    @Override
                    public void onCompleted() {
                        responseListener.onSuccess(mItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MessageBean messageBean) {
                        mItems.add(messageBean);
                    }
                });
    }

    /**
     * Runs findLastTime on an io thread and delivers its one list through onNext on the main
     * thread; onCompleted is never signalled. An exception thrown by the query reaches onError and
     * is passed on with an empty tag, and a null listener is ignored.
     */
    @Override
    public void getDBHistoryMsg(final OnResponseListener responseListener) {
        Observable.create(new Observable.OnSubscribe<List<MessageBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean>> subscriber) {
                subscriber.onNext(messageHelper.findLastTime());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (responseListener != null) {
                            responseListener.onFailed(e.getMessage(), "");
                        }
                    }

                    @Override
                    public void onNext(List<MessageBean> messageBeans) {
                        if (responseListener != null) {
                            responseListener.onSuccess(messageBeans);
                        }
                    }
                });
    }

    /**
     * The data is parsed as one HeadPortraitBean inside the IHttpCall callback; only the
     * faceHelper save moves to an io thread, after which the same bean goes to the listener on the
     * main thread.
     */
    @Override
    public void getUserFace(String userId, List<String> recId, List<String> groupId, List<String> pbId, final OnResponseListener responseListener) {
        post("http://api.chat.example/nativeapi/user_get_face", getUserFaceJson(userId, recId, groupId, pbId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                HeadPortraitBean bean = JsonUtils.getBaseBean(json.get_data().toString(), HeadPortraitBean.class);
                Observable.just(bean).flatMap(new Func1<HeadPortraitBean, Observable<HeadPortraitBean>>() {
                    @Override
                    public Observable<HeadPortraitBean> call(HeadPortraitBean headPortraitBean) {
                        faceHelper.save(headPortraitBean);
                        return Observable.just(headPortraitBean);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HeadPortraitBean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(HeadPortraitBean headPortraitBean) {
                                responseListener.onSuccess(headPortraitBean);
                            }
                        });
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    /**
     * Same flow as getDBHistoryMsg, but reads findLastTimeRecent.
     */
    @Override
    public void getDBRecentChatMsg(final OnResponseListener responseListener) {
        Observable.create(new Observable.OnSubscribe<List<MessageBean>>() {
            @Override
            public void call(Subscriber<? super List<MessageBean>> subscriber) {
                subscriber.onNext(messageHelper.findLastTimeRecent());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (responseListener != null) {
                            responseListener.onFailed(e.getMessage(), "");
                        }
                    }

                    @Override
                    public void onNext(List<MessageBean> messageBeans) {
                        if (responseListener != null) {
                            responseListener.onSuccess(messageBeans);
                        }
                    }
                });
    }

    /**
     * A parsed count has its fc_notify_upper_ts stored under notice_time and is then written as
     * the notice row; a null parse stores nothing and the listener gets onSuccess(null).
     */
    @Override
    public void getNewNotice(String userId, final OnResponseListener listener) {
        post("http://api.chat.example/nativeapi/fc_new_msg_count", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                NoticeCountBean bean = JsonUtils.getBaseBean(json.get_data().toString(), NoticeCountBean.class);
                if (bean != null) {
                    SharedPreferencesUtils.getInstance(mContext).put("notice_time", bean.getFc_notify_upper_ts());
                    saveNoticeDb(bean, listener);
                } else {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * Keeps one notice row: if findLastTime finds a row for notice_room_id it is updated,
     * otherwise a new one is saved, so repeated polls add no rows. As in saveDB, the listener then
     * gets the whole findLastTime list rather than the notice.
     */
    @Override
    public void saveNoticeDb(final NoticeCountBean bean, final OnResponseListener listener) {
        final List<MessageBean> mItems = new ArrayList<>();
        Observable.just(bean).flatMap(new Func1<NoticeCountBean, Observable<MessageBean>>() {
            @Override
            public Observable<MessageBean> call(NoticeCountBean noticeCountBean) {
                // buildMessage sets this same room id; if the two strings differed, every poll
                // would insert a new notice row.
                if (messageHelper.findLastTime("notice_room_id") != null) {
                    messageHelper.updateNotice(buildMessage(noticeCountBean));
                } else {
                    messageHelper.save(buildMessage(noticeCountBean));
                }
                return Observable.from(messageHelper.findLastTime());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageBean>() {
                    @Override
                    public void onCompleted() {
                        listener.onSuccess(mItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MessageBean messageBean) {
                        mItems.add(messageBean);
                    }
                });
    }


    private JSONObject getHistoryJson(String userId, long lastTime) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("prev_ts", lastTime);
        return json;
    }

    /**
     * The three id lists are sent in order under itcodes, group_ids and pn_ids; the pbId list is
     * the one sent as pn_ids.
     */
    private JSONObject getUserFaceJson(String userId, List<String> rec_id, List<String> group_ids, List<String> pb_ids) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("itcodes", rec_id);
        json.put("group_ids", group_ids);
        json.put("pn_ids", pb_ids);
        return json;
    }

    /**
     * Send and client time both take the notice ts, unread takes the count (a count of 5 gives 5
     * unread), msgType and recvType are dynamic, top is 2, and the text content holds the notice
     * message under a fixed title.
     */
    private MessageBean buildMessage(NoticeCountBean bean) {
        MessageBean item = new MessageBean();
        item.setSendTime(bean.getTs());
        item.setClient_ts(bean.getTs());
        item.setRoomId("notice_room_id");
        item.setMsgType("dynamic");
        item.setRecvType("dynamic");
        item.setContentType("txt");
        item.setUnRead(bean.getCount());
        item.setTop(2);
        ContentBean contentBean = new ContentBean();
        contentBean.setType("txt");
        contentBean.setTxt(bean.getMsg());
        contentBean.setTitle("通知");
        item.setContent(contentBean);
        return item;
    }
}
