/*
 * Message and notice operations: fetching new notices, fetching history by msgId and atOlId,
 * reading history and recent chats through the DB-named getters, and saving MessageBean lists or a
 * NoticeCountBean. getUserFace takes a face id plus three string lists.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.NoticeCountBean;

import java.util.List;

public interface IMessageModel {

    //获取新消息
    void getNewNotice(String userId, OnResponseListener listener);

    void getHistoryMsg(String msgId, long atOlId, OnResponseListener listener);

    void getDBHistoryMsg(OnResponseListener listener);

    void getDBRecentChatMsg(OnResponseListener listener);

    void saveDB(List<MessageBean> messageBeen, OnResponseListener listener);

    void saveNoticeDb(NoticeCountBean noticeBean, OnResponseListener listener);

    void getUserFace(String faceId, List<String> list, List<String> plist, List<String> flist, OnResponseListener listener);
}
