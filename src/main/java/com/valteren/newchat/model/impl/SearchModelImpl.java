/*
 * Runs three keyword searches: people, groups, and contacts in the address book. Each one sends
 * the same userId, key and page body from getSearchJson to a different endpoint. Each success
 * callback parses the response's data array into the bean type for that search and passes the list
 * on, and each failure forwards the reason and request name. None of the callbacks check the
 * listener for null, so callers must supply one.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.SearchBean;
import com.valteren.newchat.bean.SearchFriendBean;
import com.valteren.newchat.bean.SearchGroupBean;
import com.valteren.newchat.model.ISearchModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

public class SearchModelImpl extends BaseHttpRequest implements ISearchModel {
    public SearchModelImpl(Context context) {
        super(context);
    }

    /**
     * Results are parsed as SearchFriendBean items; each search uses its own bean type for its
     * list.
     */
    @Override
    public void searchFriend(String userId, String key, int page, final OnResponseListener responseListener) { //获取联系人
        //获取字符并搜索
        post("https://api.campus-chat.example/nativeapi/user_find", getSearchJson(userId, key, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                List<SearchFriendBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), SearchFriendBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Same request shape as searchFriend but against group_find, parsed as SearchGroupBean items.
     */
    @Override
    public void searchGroup(String userId, String key, int page, final OnResponseListener responseListener) {
        //搜索群组
        post("https://api.campus-chat.example/nativeapi/group_find", getSearchJson(userId, key, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                List<SearchGroupBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), SearchGroupBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    /**
     * Shares the body with the two searches above, but targets user_pn_list and parses SearchBean
     * items.
     */
    @Override
    public void search(String userId, String key, int page, final OnResponseListener responseListener) {
        //通讯录联系人(搜索)
        post("https://api.campus-chat.example/nativeapi/user_pn_list", getSearchJson(userId, key, page), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                List<SearchBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), SearchBean.class);
                responseListener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String reason, String requestName) {
                responseListener.onFailed(reason, requestName);
            }
        });
    }

    private JSONObject getSearchJson(String userId, String key, int page) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("key", key);
        // page is sent as a JSON number, and key is sent exactly as given, with no trimming or
        // empty check, so an empty key reaches the server as is.
        json.put("page", page);
        return json;
    }
}
