/*
 * Declares chat operations keyed by room, message and chat ids. It covers history paging, sending
 * a MessageBean, deleting a list of Long message ids, forwarding, withdrawing, translating text
 * and uploading by path, by url or as a list of urls. Every member except cancelRequestUrl returns
 * void and answers through an OnResponseListener. getHistoryMessage takes its page index and size
 * as ints, while getHistoryDetail takes page and size as strings.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.MessageBean;

import java.util.List;

public interface IChatModel {

    //获取加群接口
    void getGroupEntry(String additionType, String userId, OnResponseListener listener);

    //获取历史记录接口
    void getHistoryMessage(String roomId, int pageIndex, int pageSize, OnResponseListener listener);

    //获取历史消息
    void getHistoryDetail(String historyId, String page, String size, OnResponseListener listener);

    //发送消息
    void sendMsg(MessageBean bean, OnResponseListener listener);

    //图片地址上传接口
    void doPostFile(String path, OnResponseListener listener);

    //文本翻译接口
    void translate(String searchText, OnResponseListener listener);

    //删除选中消息
    void deleteMsg(String originId, String type, List<Long> msgIds, OnResponseListener listener);

    //转发消息
    void transmitMsg(String msgId, String obtChatId, String obtFrom, String obtPer, String cType, OnResponseListener listener);

    //消息撤回
    void withdraw(String originChatId, String originFrom, String msgId, MessageBean bean, OnResponseListener listener);

    //链接头像接口
    void doPostHeader(String url, OnResponseListener listener);

    //链接封面接口
    void doPostCover(String url, OnResponseListener listener);

    //图片上传接口
    void doPostPicture(String url, OnResponseListener listener);

    //图片集合上传接口
    void doPostPictures(List<String> list, OnResponseListener listener);

    /**
     * The only member here without a listener, so callers get no result back from it.
     */
    void cancelRequestUrl(String url);

    //获取消息中url
    void getUrlTitleImage(String url, String msg, MessageBean bean, OnResponseListener listener);
}
