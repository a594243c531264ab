/*
 * Sends the person-detail and relationship requests for a pair of user ids: fetching a profile,
 * adding or removing a blacklist entry, adding or deleting a friend, and adding or removing group
 * admins. Each public method builds a JSON body with one of the two private builders and posts it
 * through the inherited post call. The outcome is then forwarded from the IHttpCall callbacks to
 * the caller's OnResponseListener. Only the profile fetch parses the response and writes it to the
 * local store through the shared PeopleDetailHelper; every other method hands back the raw
 * BaseBean without touching local data.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.PeopleDetailOldBean;
import com.valteren.newchat.dbhelper.PeopleDetailHelper;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 人物详情
 */
public class PeopleDetailOldModelImpl extends BaseHttpRequest implements IPeopleDetailOldModel {
    /**
     * Helper obtained once per model instance from mContext; only getPeopleDetail uses it, to
     * persist fetched profiles.
     */
    private PeopleDetailHelper peopleDetailHelper = PeopleDetailHelper.getInstance(mContext);

    public PeopleDetailOldModelImpl(Context context) {
        super(context);
    }

    /**
     * The profile is saved locally before the listener hears about it, so a listener that reads
     * the local store on success already sees the new data.
     */
    @Override
    public void getPeopleDetail(String userId, String friendId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/user_user", getJson(userId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                // The data section is parsed into a PeopleDetailOldBean. Saving is guarded against
                // a null result, but the listener still receives whatever came back, null
                // included.
                PeopleDetailOldBean bean = JsonUtils.getBaseBean(json.get_data().toString(),PeopleDetailOldBean.class);
                if (bean != null) { //保存到本地
                    peopleDetailHelper.save(bean);
                }

                // A null listener is allowed here; the profile is still saved above.
                if (responseListener != null) {
                    responseListener.onSuccess(bean);
                }
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                if (responseListener != null) {
                    responseListener.onFailed(reason, requestName);
                }
            }
        });
    }

    /**
     * Posts the same userId/friendId body as getPeopleDetail and passes the raw BaseBean on. Both
     * callbacks call the listener directly, so it must be non-null.
     */
    @Override
    public void addBlackList(String userId, String friendId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/user_set_blacklist", getJson(userId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Same body and response handling as addBlackList; only the endpoint differs.
     */
    @Override
    public void removeBlackList(String userId, String friendId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/user_unset_blacklist", getJson(userId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Friend add and friend delete share this shape: the same body, a different endpoint, and the
     * raw BaseBean returned with no local store update.
     */
    @Override
    public void addFriend(String userId, String friendId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/user_friend_add", getJson(userId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    @Override
    public void delFriend(String userId, String friendId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/user_friend_del", getJson(userId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                responseListener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Group admin changes send a list of users rather than one friendId. addAdmin and deleteAdmin
     * differ only in endpoint, and both need a non-null listener.
     */
    @Override
    public void addAdmin(String userId, String groupId, List<Object> friendId, final OnResponseListener listener) {
        post("https://api.campus-chat.example/nativeapi/group_add_admin", getAdminJson(userId, groupId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    @Override
    public void deleteAdmin(String userId, String groupId, List<Object> friendId, final OnResponseListener listener) {
        post("https://api.campus-chat.example/nativeapi/group_del_admin", getAdminJson(userId, groupId, friendId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                listener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Starts from the base object JsonUtils.getJson builds from mContext and adds both ids.
     * Because put replaces a same-named key, these values win over any userId or friendId already
     * in that base.
     */
    private JSONObject getJson(String userId, String friendId) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("friendId", friendId);
        return json;
    }

    private JSONObject getAdminJson(String userId, String groupId, List<Object> friendIds) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("groupId", groupId);
        // The friendIds list is converted to a JSON array under the key users, so passing two ids
        // yields users as a two-element array.
        json.put("users", JsonUtils.getJsonArray(friendIds));
        return json;
    }
}
