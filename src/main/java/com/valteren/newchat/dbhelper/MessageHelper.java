/*
 * Stores chat messages for the signed-in user and answers the queries a chat list and chat screen
 * need: the latest message per room, paged history, text search and unread counts. save derives
 * roomId from recvType, saves the url and content rows, copies type and text out of the content,
 * and takes the pin value from RoomHelper's record for the room. Several updates and deletes use
 * LitePal's async calls with empty callbacks, so callers cannot see when they finish.
 * buildMessageBean creates and saves an outgoing message, while buildDetailBean only builds one.
 */
package com.valteren.newchat.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MessageDetailBean;
import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.constant.Constants;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class MessageHelper extends DBHelper {
    private static MessageHelper instance;

    public static MessageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageHelper(context);
        }
        return instance;
    }

    private MessageHelper(Context context) {
        super(context);
    }

    public void save(List<MessageBean> mItems) {
        for (int i = 0; i < mItems.size(); i++) {
            MessageBean bean = mItems.get(i);
            save(bean);
        }
    }

    public void save(MessageBean bean) {
        bean.setmUserId(getUserId());
        //设置roomId
        if (bean.getRecvType().equals("u")) {
            if (bean.getUserId().equals(getUserId())) {
                bean.setRoomId(bean.getRecvId());
            } else if (bean.getRecvId().equals(getUserId())) {
                bean.setRoomId(bean.getUserId());
            }
        } else if (bean.getRecvType().equals("g")) {
            bean.setRoomId(bean.getRecvId());
        }else if (bean.getRecvType().equals("a")) {
            bean.setRoomId(bean.getRecvId());
        }else if (bean.getRecvType().equals("pn")) {
            bean.setRoomId(bean.getRecvId());
        }

        // A url on the bean takes precedence; otherwise one nested in the content is moved up. Its
        // ts is set to sendTime as text, which equals client_ts when client_ts was unset, so
        // update() can later match the url row by ts.
        if (bean.getUrl() != null) {
            bean.getUrl().setTs(bean.getSendTime() + "");
            bean.getUrl().save();
        } else if (bean.getContent().getUrl() != null) {
            bean.setUrl(bean.getContent().getUrl());
            bean.getUrl().setTs(bean.getSendTime() + "");
            bean.getUrl().save();
        }

        if (bean.getContent() != null) {
            bean.getContent().save();
            // Copying type and txt onto the message row lets findHistoryMsg search txt without
            // loading content.
            bean.setType(bean.getContent().getType());
            bean.setTxt(bean.getContent().getTxt());
        }

        // A zero client_ts falls back to sendTime, so every saved message has the key that
        // update() matches on.
        if (bean.getClient_ts() == 0) {
            bean.setClient_ts(bean.getSendTime());
        }

        // Copies the room's pin value so that findLastTime can sort pinned rooms first.
        RoomBean roomBean = RoomHelper.getInstance(mContext).find(bean.getRoomId());
        if (roomBean != null) {
            bean.setTop(roomBean.getTop());
        }
        bean.save();

    }

    //delete first message of the room
    public void deleteItem(String roomId) {
        // findFirst has no order here, so which message of the room gets removed is left to the
        // database.
        MessageBean bean = DataSupport.where("mUserId = ? and roomId = ?", getUserId(), roomId).findFirst(MessageBean.class, true);
        if (bean != null) {
            bean.delete();
        }
    }

    public void deleteItem(String roomId, String sendTime) {
        MessageBean bean = DataSupport.where("mUserId = ? and roomId = ? and sendTime = ?", getUserId(), roomId, sendTime).findFirst(MessageBean.class, true);
        if (bean != null) {
            bean.delete();
        }
    }

    /**
     * Runs on LitePal's background thread with an ignored result; deleteAll below is the blocking
     * variant.
     */
    public void deleteAllAsync(String roomId) {
        DataSupport.deleteAllAsync(MessageBean.class, "mUserId = ? and roomId = ?", getUserId(), roomId)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                    }
                });

    }

    public void deleteAll(String roomId) {
        DataSupport.deleteAll(MessageBean.class, "mUserId = ? and roomId = ?", getUserId(), roomId);
    }

    public void deleteItem(MessageBean bean) {
        if (bean != null) {
            bean.delete();
        }
    }

    /**
     * Overwrites the stored row with the same owner and client_ts, or inserts the bean if none
     * matches. The url row is matched by the ts that save() set.
     */
    public void update(MessageBean bean, long client_ts) {
        if (bean.getUrl() != null) {
            bean.getUrl().saveOrUpdate("ts = ?", client_ts + "");
        }
        bean.saveOrUpdate("mUserId = ? and client_ts = ?", getUserId(), client_ts + "");
    }

    /**
     * Keeps one notice message per user by replacing the row in the fixed room "notice_room_id"
     * and the content row with the fixed title.
     */
    public void updateNotice(MessageBean bean) {

        if (bean.getContent() != null) {
            bean.getContent().saveOrUpdate("title = ?", "通知");
        }
        bean.saveOrUpdate("mUserId = ? and roomId = ?", getUserId(), "notice_room_id");

    }

    /**
     * RoomHelper.update uses this to push a room's top value onto all its messages,
     * asynchronously.
     */
    public void updateAll(ContentValues values, String roomId) {
        DataSupport.updateAllAsync(MessageBean.class, values,
                "mUserId = ? and roomId = ? ",
                getUserId(), roomId)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                    }
                });
    }

    /**
     * Only rows with unRead "1" change. An empty or null roomId applies the values to unread
     * messages in every room of this user.
     */
    public void updateUnRead(ContentValues values, String roomId) {
        if (!TextUtils.isEmpty(roomId)) {
            DataSupport.updateAllAsync(MessageBean.class, values,
                    "mUserId = ? and roomId = ? and unRead = ?",
                    getUserId(), roomId, "1")
                    .listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                        }
                    });
        }else {
            DataSupport.updateAllAsync(MessageBean.class, values,
                    "mUserId = ?  and unRead = ?",
                    getUserId(), "1")
                    .listen(new UpdateOrDeleteCallback() {
                        @Override
                        public void onFinish(int rowsAffected) {
                        }
                    });
        }
    }

    //find latest message of each room
    public List<MessageBean> findLastTime() {
        // The grouped query yields one row per room, ordered pinned first and then by sendTime.
        // The loop then reloads each room's newest message with associations, keeping that room
        // order.
        List<MessageBean> items = DataSupport.where("mUserId = ? group by roomId order by top desc, sendTime desc", getUserId())
                .find(MessageBean.class);
        List<MessageBean> mItems = new ArrayList<>();
        for (MessageBean bean : items) {
            MessageBean local = DataSupport.where("mUserId = ? and roomId = ?", getUserId(), bean.getRoomId()).order("sendTime desc").findFirst(MessageBean.class, true);
            mItems.add(local);
        }
        return mItems;
    }

    public String findRoomName(String roomId) {
        MessageBean item = DataSupport.where("mUserId = ? and roomId = ? and msgType != ?", getUserId(), roomId, "sys").findFirst(MessageBean.class);
        return item != null ? item.getRecvNameEn() : null;
    }

    public MessageBean findLastTime(String roomId) {
        // The ascending order makes this return the earliest-sent message of the room.
        MessageBean item = DataSupport.where("mUserId = ? and roomId = ? order by sendTime asc", getUserId(), roomId)
                .findFirst(MessageBean.class);
        return item;
    }

    //find latest message of each room, skipping recvType "a"
    public List<MessageBean> findLastTimeRecent() {
        List<MessageBean> items = DataSupport.where("mUserId = ? group by roomId order by sendTime desc", getUserId())
                .find(MessageBean.class);
        List<MessageBean> mItems = new ArrayList<>();
        for (MessageBean bean : items) {


            // Rooms whose messages all have recvType "a" give null and are dropped, so the list
            // can be shorter than the room count.
            MessageBean local = DataSupport.where("mUserId = ? and roomId = ? and recvType != ?", getUserId(), bean.getRoomId(), "a").order("sendTime desc").findFirst(MessageBean.class, true);
            if (local != null) {
                mItems.add(local);
            }
        }
        return mItems;
    }

    public MessageBean find(String sendTime) {
        MessageBean bean = DataSupport.where("mUserId = ? and sendTime = ?",
                getUserId(), sendTime).findFirst(MessageBean.class);
        return bean;
    }

    public List<MessageBean> findHistoryMsg(String roomId, int page, int limit) {
        // page goes straight to offset, so it counts rows: page 40 with limit 20 returns the 41st
        // to 60th newest messages.
        List<MessageBean> mItems = DataSupport.where("mUserId = ? and roomId = ?", getUserId(), roomId).order("sendTime desc").offset(page).limit(limit).find(MessageBean.class, true);
        return mItems;
    }

    public List<MessageBean> findHistoryMsg(String roomId, final String txt) {
        // txt is wrapped in % for a substring match on the txt column filled by save(). Any % or _
        // inside txt also act as wildcards.
        List<MessageBean> mItems = DataSupport.where("mUserId = ? and roomId = ? and txt like ?",
                getUserId(), roomId, "%" + txt + "%").order("sendTime desc").find(MessageBean.class, true);
        return mItems;

    }

    public int unReadCount() {
        int count = DataSupport.where("mUserId = ? and unRead = ?", getUserId(), "1").count(MessageBean.class);
        return count;
    }

    public int unReadCount(String roomId) {
        int count = DataSupport.where("mUserId = ? and roomId = ? and unRead = ?", getUserId(), roomId, "1").count(MessageBean.class);
        return count;
    }

    public void SaveUrlImg(MessageBean bean) {
        // The url_img row is saved before the message so the link can be stored; url_img must be
        // non-null.
        bean.getUrl_img().save();
        bean.save();
    }

    /**
     * Stamps the message with now as both sendTime and client_ts, sender fields from
     * Constants.getUserInfo, chat defaults and status 1, then runs save(). save() may replace the
     * roomId argument, because it derives roomId from recvType.
     */
    public MessageBean buildMessageBean(MessageBean bean, String recvId, String recvName, String roomId, String recvType, int gt, int position) {
        bean.setSendTime(System.currentTimeMillis());
        bean.setClient_ts(bean.getSendTime());
        bean.setUserId(Constants.getUserInfo("itcode", mContext));
        bean.setmUserId(Constants.getUserInfo("itcode", mContext));
        bean.setRecvId(recvId);
        bean.setRecvNameEn(recvName);
        bean.setUserNameEn(Constants.getUserInfo("firstname", mContext));
        bean.setRoomId(roomId);
        bean.setE(Constants.getUserInfo("enterprise", mContext));
        bean.setRecvType(recvType);
        bean.setAnonymous(false);
        bean.setMsgType("chat");
        bean.setMsg_source("cochat");
        bean.setG_t(gt);
        bean.setStatus(1);
        bean.setPosition(position);
        save(bean);
        return bean;
    }

    /**
     * Builds a text message from a detail item without saving it. For a one-to-one chat the room
     * is the other party and g_t is 0. For any other recvType the room is item.getRecvId() and g_t
     * is copied from the item.
     */
    public MessageBean buildDetailBean(MessageDetailBean item) {
        ContentBean contentBean = new ContentBean();
        contentBean.setType("txt");
        contentBean.setTxt(item.getMessage());
        MessageBean bean = new MessageBean();
        bean.setSendTime(item.getDate());
        bean.setClient_ts(bean.getSendTime());
        bean.setUserId(item.getUserId());
        bean.setmUserId(getUserId());
        bean.setRecvId(item.getRecvId());
        bean.setRecvNameEn(item.getRecvName());
        bean.setUserNameEn(item.getName());
        if (item.getRecvType().equals("u")) {
            // Unlike save(), a one-to-one message not sent by this user always takes the sender as
            // room, without checking recvId.
            if (item.getUserId().equals(getUserId())) {
                bean.setRoomId(item.getRecvId());
            } else {
                bean.setRoomId(item.getUserId());
            }
            bean.setG_t(0);
        } else {
            bean.setRoomId(item.getRecvId());
            bean.setG_t(item.getG_t());
        }
        bean.setE(item.getE());
        bean.setRecvType(item.getRecvType());
        bean.setAnonymous(false);
        bean.setMsgType("chat");
        bean.setMsg_source(item.getMsg_source());
        bean.setStatus(1);
        bean.setContent(contentBean);
        bean.setContentType("txt");
        return bean;
    }
}
