/*
 * Chat operations for one conversation: sending, forwarding, recalling and deleting messages,
 * reading history, link previews, group info, translation, and file and picture uploads. Each
 * network method builds its request body with one of the private get...Json helpers and sends it
 * through the inherited post or uploadFiles. The callback parses the response data with JsonUtils
 * and reports to the caller's OnResponseListener. Several callbacks also write to the local store
 * through the shared MessageHelper, so the local copy of a message changes only after the server
 * answers. Uploaded pictures are turned from PictureBean into ImageContentBean before they reach
 * the listener.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.GroupEntryBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MessageDetailBean;
import com.valteren.newchat.bean.MsgBean;
import com.valteren.newchat.bean.PictureBean;
import com.valteren.newchat.bean.UrlBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatModelImpl extends BaseHttpRequest implements IChatModel {

    private Map<String, String> md5s;
    /**
     * Shared local message store used by sendMsg, getHistoryMessage, getUrlTitleImage and
     * transmitMsg. It is built from mContext during field initialization, which Java runs after
     * the super constructor call.
     */
    private MessageHelper messageHelper = MessageHelper.getInstance(mContext);

    public ChatModelImpl(Context context) {
        super(context);
    }

    @Override
    public void sendMsg(final MessageBean bean, final OnResponseListener responseListener) {
        // getMsgJson puts the bean's current send time into the client_ts field of the request.
        post("http://api.chat-service.example/nativeapi/push_chat", getMsgJson(bean), new IHttpCall() {

            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The server sends back its own copy of the message inside a MsgBean. The listener
                // gets that copy, with the local list position copied onto it so the caller can
                // find the row to refresh.
                MsgBean msgBean = JsonUtils.getBaseBean(json.get_data().toString(), MsgBean.class);
                MessageBean mBean = msgBean.getMsg();
                mBean.setPosition(bean.getPosition());
                responseListener.onSuccess(mBean);
                // Once the listener has been told, the local bean takes the server's send time and
                // status 2. If it has a url, that url gets the client timestamp as a string. The
                // row keyed by client_ts is then rewritten.
                bean.setSendTime(msgBean.getMsg().getSendTime());
                bean.setStatus(2);
                if (bean.getUrl() != null) {
                    bean.getUrl().setTs(bean.getClient_ts() + "");
                }
                messageHelper.update(bean, bean.getClient_ts());
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // On failure the second argument passed on is the message's list position as a
                // string, not the request tag, so the caller can mark that row. The local row is
                // then stored with status 3, keyed by send time.
                responseListener.onFailed(msg, bean.getPosition() + "");
                bean.setStatus(3);
                messageHelper.update(bean, bean.getSendTime());
            }
        });
    }

    //获取当前朋友的历史记录
    @Override
    public void getHistoryMessage(String roomId, int page, int limit, OnResponseListener responseListener) {
        // Reads from the local store only, with no network call. Page and limit go straight to
        // findHistoryMsg, and its result is reversed before it is handed on, so the listener gets
        // the page in the opposite order from the helper.
        List<MessageBean> mItems = messageHelper.findHistoryMsg(roomId, page, limit);
        Collections.reverse(mItems);
        responseListener.onSuccess(mItems);
    }

    @Override
    public void getHistoryDetail(String userId, String recvId, String ts, final OnResponseListener listener) {
        // Fetches the server-side history detail between two ids starting from ts. The data array
        // becomes a list of MessageDetailBean items, which are passed on without being stored
        // locally.
        post("http://api.chat-service.example/nativeapi/chat_history_detail", getHistoryDetailJson(userId, recvId, ts), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<MessageDetailBean> items = JsonUtils.getArrayBean(json.get_data().toString(), MessageDetailBean.class);
                listener.onSuccess(items);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    //获取链接标题和图片
    @Override
    public void getUrlTitleImage(String userId, String talkType, final MessageBean msgBean, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/fetch_url_info", getUrlJson(userId, talkType, msgBean), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                UrlBean bean = JsonUtils.getBaseBean(json.get_data().toString(), UrlBean.class);
                // The listener is told first. Only afterwards is the preview attached to the
                // message and saved through SaveUrlImg, so a listener that reads the store inside
                // onSuccess will not find it there yet.
                responseListener.onSuccess(bean);
                msgBean.setUrl_img(bean);
                messageHelper.SaveUrlImg(msgBean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void deleteMsg(final String userId, String recvId, List<Long> items, final OnResponseListener responseListener) {
        // responseListener may be null here: the request still runs and the result is dropped. The
        // messages to delete are named by their send times.
        post("http://api.chat-service.example/nativeapi/app_del_history_msg", getDelMsgJson(userId, recvId, items), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                if (responseListener != null) {
                    responseListener.onSuccess(json.get_data().toString());
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                if (responseListener != null) {
                    responseListener.onFailed(msg, tag);
                }
            }
        });
    }

    /**
     * 撤回信息
     *
     * @param userId
     * @param recvId
     * @param recvType
     * @param bean
     * @param responseListener
     */
    @Override
    public void withdraw(final String userId, final String recvId, final String recvType, MessageBean bean, final OnResponseListener responseListener) {
        // The recall names the message only by its send time. On success the whole BaseBean, not
        // just its data, goes to the listener.
        post("http://api.chat-service.example/nativeapi/app_recall_history_msg", getWithdraw(userId, recvId, recvType, bean.getSendTime()), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                if (responseListener != null) {
                    responseListener.onSuccess(json);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                if (responseListener != null) {
                    responseListener.onFailed(msg, tag);
                }
            }
        });
    }

    /**
     * 转发信息
     *
     * @param userId
     * @param recvId
     * @param recvType
     * @param msgType
     * @param msgSendTime
     * @param responseListener
     */
    @Override
    public void transmitMsg(String userId, final String recvId, final String recvType, String msgType, String msgSendTime, final OnResponseListener responseListener) {
        post("http://api.chat-service.example/nativeapi/push_reprint_msg", getTransmitJson(userId, recvId, recvType, msgType, msgSendTime), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The forwarded copy returned by the server is saved locally before the listener
                // is told, so the store already holds it when onSuccess runs.
                MessageBean bean = JsonUtils.getBaseBean(json.get_data().toString(), MessageBean.class);
                messageHelper.save(bean);
                responseListener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void cancelRequestUrl(String tag) {
        cancelRequest(tag);
    }

    /**
     * 获取群信息
     *
     * @param userId
     * @param recvId
     * @param responseListener
     */
    @Override
    public void getGroupEntry(String userId, String recvId, final OnResponseListener responseListener) {
        // recvId is sent under the key groupId, and the data object is parsed into a
        // GroupEntryBean.
        post("http://api.chat-service.example/nativeapi/group_entry", getGroupEntryJson(userId, recvId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                GroupEntryBean bean = JsonUtils.getBaseBean(json.get_data().toString(), GroupEntryBean.class);
                responseListener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void translate(String content, final OnResponseListener listener) {
        // The text is percent-encoded with Uri.encode and appended to the translation URL, and no
        // body is sent.
        post(Constants.TRANSLATIONURL + Uri.encode(content), null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // errorCode is read as a string and parsed as an int. 0 counts as success. Any
                // other value reports a fixed failure message with an empty tag.
                String errorCode = JsonUtils.getString(json.get_data().toString(), "errorCode");
                if (Integer.parseInt(errorCode) == 0) {
                    List<String> mItems = JsonUtils.getArrayBean(JsonUtils.getString(json.get_data().toString(), "translation"), String.class);
                    // Only the first entry of the translation array reaches the listener.
                    listener.onSuccess(mItems.get(0));
                } else {
                    listener.onFailed("翻译失败", "");

                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 上传文件
     *
     * @param path
     * @param listener
     */
    @Override
    public void doPostFile(String path, final OnResponseListener listener) {
        // Upload responses are read through getData, while the posting methods read get_data.
        // getList wraps the single path in a one-item list, and the listener gets the list of
        // strings the server returns.
        uploadFiles("http://api.chat-service.example/file/api/v1/files", getList(path), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<String> mItems = JsonUtils.getArrayBean(json.getData().toString(), String.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void doPostPicture(String path, final OnResponseListener listener) {
        uploadFiles("http://api.chat-service.example/file/api/v1/pictures", getList(path), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<PictureBean> mItems = JsonUtils.getArrayBean(json.getData().toString(), PictureBean.class);
                listener.onSuccess(converToImageBeans(mItems));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void doPostPictures(List<String> path, final OnResponseListener listener) {
        // Works like doPostPicture but sends several paths in one request. The listener gets one
        // ImageContentBean per returned PictureBean, in response order.
        uploadFiles("http://api.chat-service.example/file/api/v1/pictures", path, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<PictureBean> mItems = JsonUtils.getArrayBean(json.getData().toString(), PictureBean.class);
                listener.onSuccess(converToImageBeans(mItems));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void doPostHeader(String path, final OnResponseListener listener) {
        uploadFiles("http://api.chat-service.example/file/api/v1/Pictures/Header", getList(path), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Header and cover uploads expect a single picture object in the data, not an
                // array, and pass one ImageContentBean on.
                PictureBean bean = JsonUtils.getBaseBean(json.getData().toString(), PictureBean.class);
                listener.onSuccess(converToImageBean(bean));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });

    }

    @Override
    public void doPostCover(String path, final OnResponseListener listener) {
        uploadFiles("http://api.chat-service.example/file/api/v1/Pictures/Cover", getList(path), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                PictureBean bean = JsonUtils.getBaseBean(json.getData().toString(), PictureBean.class);
                listener.onSuccess(converToImageBean(bean));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    private List<String> getList(String path) {
        // Returns a new mutable list holding only path, because uploadFiles takes a list.
        List<String> mItems = new ArrayList<>();
        mItems.add(path);
        return mItems;
    }

    private JSONObject getGroupEntryJson(String userId, String recvId) {
        // Every body builder starts from the base object that JsonUtils.getJson makes from
        // mContext, then adds its own keys.
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("groupId", recvId);
        return json;
    }

    private JSONObject getMsgJson(MessageBean bean) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("msgType", "chat");
        json.put("userId", bean.getUserId());
        json.put("recvId", bean.getRecvId());
        json.put("recvType", bean.getRecvType());
        json.put("anonymous", bean.isAnonymous());
        json.put("contentType", bean.getContentType());
        json.put("client_ts", bean.getSendTime());
        // contentType must not be null, since equals is called on it. "txt" sends the text. Any
        // other type sends the url bean, serialized to JSON, under "file".
        if (bean.getContentType().equals("txt")) {
            json.put("txt", bean.getContent().getTxt());
        } else {
            json.put("file", JsonUtils.toJson(bean.getUrl()));
        }
        return json;
    }

    private JSONObject getUrlJson(String userId, String talkType, MessageBean bean) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("talkType", talkType);
        // The link whose title and image are wanted is the message's text content.
        json.put("url", bean.getContent().getTxt());
        return json;
    }

    private JSONObject getDelMsgJson(String userId, String recvId, List<Long> sendTimes) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("recvId", recvId);
        // The send times become a JSON array under del_ts.
        json.put("del_ts", JsonUtils.getJsonArray(sendTimes));
        return json;
    }

    private JSONObject getWithdraw(String userId, String recvId, String recvType, long sendTime) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("recvId", recvId);
        // recvType goes out under the key talkType.
        json.put("talkType", recvType);
        json.put("sendTime", sendTime);
        return json;
    }


    private JSONObject getTransmitJson(String userId, String recvId, String recvType, String msgType, String msgSendTime) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("msgType", msgType);
        json.put("userId", userId);
        json.put("recvId", recvId);
        json.put("recvType", recvType);
        json.put("msgSendTime", msgSendTime);
        return json;
    }

    private JSONObject getHistoryDetailJson(String userId, String recvId, String ts) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("recvId", recvId);
        json.put("ts", ts);
        return json;
    }

    /**
     * Keeps the order of mItems; an empty list gives an empty result.
     */
    private List<ImageContentBean> converToImageBeans(List<PictureBean> mItems) {
        List<ImageContentBean> mDatas = new ArrayList<>();
        for (PictureBean item : mItems) {
            mDatas.add(converToImageBean(item));
        }
        return mDatas;
    }

    private ImageContentBean converToImageBean(PictureBean item) {
        ImageContentBean bean = new ImageContentBean();
        // getOriginal must be present. fdfs_url_s is set only when a small version exists and
        // otherwise keeps the bean's default.
        bean.setFdfs_url(item.getOriginal().getUrl());
        bean.setWidth(item.getOriginal().getWidth());
        bean.setHeight(item.getOriginal().getHeight());
        if (item.getMin() != null) {
            bean.setFdfs_url_s(item.getMin().getUrl());
        }
        return bean;
    }
}
