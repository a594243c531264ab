/*
 * Represents one chat message both as a LitePal row, keyed uniquely by client_ts, and as a
 * Serializable object. The two Context constructors fill in sender details from
 * Constants.getUserInfo and stamp the current time into both sendTime and client_ts, while the
 * other constructors copy values the caller supplies. Fields marked @Column(ignore = true) hold
 * list position, selection and the withdraw display time, and they are not stored in the database.
 */
package com.valteren.newchat.bean;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.valteren.newchat.constant.Constants;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 消息
 */

public class MessageBean extends DataSupport implements Serializable {

    /**
     * txt : As long as you get there.
     * msgType : chat
     * recvType : rm
     * contentType : txt
     * content : {"file_size":0,"text":"Test"}
     * status : 1
     * top : 1
     * g_t : 2
     */
    private long    id;
    /**
     * client_ts is the unique column, and the constructors seed it from the send time. Two
     * messages built in the same millisecond therefore clash on save: if both are stamped
     * 1529066095146, they cannot both be stored.
     */
    @Column(unique = true)
    private long    client_ts;
    private long    sendTime;
    private String  roomId;
    private String  e;
    private String  userNameEn;
    private String  recvNameEn;
    private String  userId;
    private String  mUserId;
    private String  recvId;
    private String  recvType;
    private String  msgType;
    private String  contentType;
    private ContentBean content;
    private int     status;
    private int     unRead;
    private int     g_t;
    private int     top;
    private boolean anonymous;
    /**
     * Rows saved without a value get an empty string in this column; the Context constructors set
     * "cochat".
     */
    @Column(defaultValue = "")
    private String  msg_source;
    private UrlBean url_img;

    private ImageContentBean url;
    private String  type;
    private String  pn_type;
    private String  txt;
    /**
     * Stored with a default of 0 for rows that never set it.
     */
    @Column(defaultValue = "0")
    private int isPlay;
    /**
     * LitePal skips the three ignored fields, but they are not transient. Java serialization still
     * carries them, while a reload from the database resets them to 0 or false.
     */
    @Column(ignore = true)
    private int             position;
    @Column(ignore = true)
    private boolean         isSelect;
    @Column(ignore = true)
    private long wirhdrawTime;//撤回消息展示时间
    private int tl;

    public MessageBean() {
    }

    /**
     * Copies send_time into both sendTime and client_ts, so the unique key equals the send time.
     * mUserId, status, g_t, top, url and position stay at their defaults of null or 0.
     */
    public MessageBean(long send_time, String roomId, String msgType, String recvType, String userId, String recvId, String e, String userNameEn, String recvNameEn, String contentType, ContentBean content, int unRead) {
        this.sendTime = send_time;
        this.client_ts = send_time;
        this.roomId = roomId;
        this.msgType = msgType;
        this.recvType = recvType;
        this.userId = userId;
        this.recvId = recvId;
        this.e = e;
        this.userNameEn = userNameEn;
        this.recvNameEn = recvNameEn;
        this.contentType = contentType;
        this.content = content;
        this.unRead = unRead;

    }

    /**
     * Stores the ImageContentBean in url and leaves content null. This constructor and the next
     * differ only in the type of the seventh parameter, so passing a bare null there is ambiguous
     * and does not compile without a cast.
     */
    public MessageBean(Context context, String roomId, String recvNameEn, String recvType, int grade, String contentType, ImageContentBean url, int position) {
        this.roomId = roomId;
        // sendTime must be assigned before the next line copies it into client_ts; swapping the
        // two lines would leave the unique key at 0.
        this.sendTime = System.currentTimeMillis();
        this.client_ts = sendTime;
        // userId is read first so that mUserId on the next line copies the fetched value instead
        // of null.
        this.userId = Constants.getUserInfo("itcode", context);
        this.mUserId = userId;
        // recvId is taken from roomId, so the receiver id and the room id are the same for
        // messages built here.
        this.recvId = roomId;
        this.recvNameEn = recvNameEn;
        this.userNameEn = Constants.getUserInfo("name", context);
        this.e = Constants.getUserInfo("school_name", context);
        this.recvType = recvType;
        // Fixed values for a new message: msgType "chat", status 1, msg_source "cochat" and
        // anonymous false, with grade copied into g_t.
        this.msgType = "chat";
        this.g_t = grade;
        this.status = 1;
        this.contentType = contentType;
        this.url = url;
        this.msg_source = "cochat";
        this.anonymous = false;
        this.position = position;
    }

    /**
     * Follows the same steps as the previous constructor, but stores a ContentBean in content and
     * leaves url null.
     */
    public MessageBean(Context context, String roomId, String recvNameEn, String recvType, int grade, String contentType, ContentBean content, int position) {
        this.roomId = roomId;
        this.sendTime = System.currentTimeMillis();
        this.client_ts = sendTime;
        this.userId = Constants.getUserInfo("itcode", context);
        this.mUserId = userId;
        this.recvId = roomId;
        this.recvNameEn = recvNameEn;
        this.userNameEn = Constants.getUserInfo("name", context);
        this.e = Constants.getUserInfo("school_name", context);
        this.recvType = recvType;
        this.msgType = "chat";
        this.g_t = grade;
        this.status = 1;
        this.contentType = contentType;
        this.content = content;
        this.msg_source = "cochat";
        this.anonymous = false;
        this.position = position;
    }

    /**
     * Takes every stored field explicitly, so sendTime and client_ts may differ. url, unRead, top
     * and position are left at their defaults.
     */
    public MessageBean(long sendTime, long client_ts, String
            userId, String mUserId, String recvId, String recvNameEn, String userNameEn, String roomId, String e, String recvType, boolean anonymous, String msgType, String msg_source, int g_t, int status, ContentBean contentBean, String contentType) {
        this.sendTime = sendTime;
        this.client_ts = client_ts;
        this.userId = userId;
        this.mUserId = mUserId;
        this.recvId = recvId;
        this.recvNameEn = recvNameEn;
        this.userNameEn = userNameEn;
        this.roomId = roomId;
        this.e = e;
        this.recvType = recvType;
        this.anonymous = anonymous;
        this.msgType = msgType;
        this.msg_source = msg_source;
        this.g_t = g_t;
        this.status = status;
        this.content = contentBean;
        this.contentType = contentType;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * Pins the JSON key to "anonymous" for both reading and writing, rather than leaving it to the
     * is-prefixed accessor name.
     */
    @JSONField(name = "anonymous")
    public boolean isAnonymous() {
        return anonymous;
    }

    @JSONField(name = "anonymous")
    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getRecvType() {
        return recvType;
    }

    public void setRecvType(String recvType) {
        this.recvType = recvType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRecvId() {
        return recvId;
    }

    public void setRecvId(String recvId) {
        this.recvId = recvId;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getMsg_source() {
        return msg_source;
    }

    public void setMsg_source(String msg_source) {
        this.msg_source = msg_source;
    }

    public String getUserNameEn() {
        return userNameEn;
    }

    public void setUserNameEn(String userNameEn) {
        this.userNameEn = userNameEn;
    }

    public String getRecvNameEn() {
        return recvNameEn;
    }

    public void setRecvNameEn(String recvNameEn) {
        this.recvNameEn = recvNameEn;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getG_t() {
        return g_t;
    }

    public void setG_t(int g_t) {
        this.g_t = g_t;
    }

    public int getTl() {
        return tl;
    }

    public void setTl(int tl) {
        this.tl = tl;
    }

    /**
     * mUserId is set only by the Context constructors, the full constructor and this setter.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public ImageContentBean getUrl() {
        return url;
    }

    public void setUrl(ImageContentBean url) {
        this.url = url;
    }

    public UrlBean getUrl_img() {
        return url_img;
    }

    public void setUrl_img(UrlBean url_img) {
        this.url_img = url_img;
    }

    public long getClient_ts() {
        return client_ts;
    }

    public void setClient_ts(long client_ts) {
        this.client_ts = client_ts;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * position is not persisted, so it holds a meaningful value only for objects created or
     * updated since they were last loaded.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getPn_type() {
        return pn_type;
    }

    public void setPn_type(String pn_type) {
        this.pn_type = pn_type;
    }

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * The field sits in an ignored column, so this returns 0 after a database reload.
     */
    public long getWirhdrawTime() {
        return wirhdrawTime;
    }

    public void setWirhdrawTime(long wirhdrawTime) {
        this.wirhdrawTime = wirhdrawTime;
    }
}
