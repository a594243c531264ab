/*
 * Sends the posts-feed requests (like, unlike, list, delete, reply, delete reply and weather) as
 * JSON built on the base object from JsonUtils.getJson(mContext), and hands each result or failure
 * message and tag to the caller's OnResponseListener. Fetched pages, deleted posts and replies are
 * mirrored into homePageHelper under the category in type, and findFriendCircleDb reads that cache
 * back. Writes from the list request go through RxJava on the io scheduler and report on the main
 * thread. The other cache writes run inside the HTTP success callbacks, so a failed request leaves
 * the cache untouched.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;
import com.valteren.newchat.bean.WeatherBean;
import com.valteren.newchat.dbhelper.HomePageHelper;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 校友圈公共操作：列表、点赞、评论、删除和天气。校友圈列表缓存在 HomePageHelper 的类别 "1" 下。
 */
public class HomePageModelImpl extends BaseHttpRequest implements IHomePageModel {

    /**
     * Shared cache for posts and their replies, taken once per model from the helper's
     * getInstance.
     */
    private HomePageHelper homePageHelper;
    /**
     * Category key passed to every list cache call (deleteAll, save, find), keeping this feed's
     * cached posts under one category of the helper.
     */
    private String type = "1";

    public HomePageModelImpl(Context context) {
        super(context);
        this.homePageHelper = HomePageHelper.getInstance(context);
    }

    @Override
    public void dianZan(String userId, String info_id, final OnResponseListener listener) {
        // The body carries userId and info_id from getJson; getCall passes the server's BaseBean
        // through unchanged, and the cache is not touched.
        post("https://api.chat.example/nativeapi/fc_like", getJson(userId, info_id), getCall(listener));
    }

    @Override
    public void disDianZan(String userId, String info_id, final OnResponseListener listener) {
        // Same body and callback as dianZan, and likewise leaves the cache alone.
        post("https://api.chat.example/nativeapi/fc_dislike", getJson(userId, info_id), getCall(listener));
    }

    /**
     * creation_date is the paging cursor: "0" asks for the newest page.
     */
    @Override
    public void getFriendCircle(String userId, @Nullable String notContain, @Nullable final String creation_date, final OnResponseListener listener) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("notContain", notContain);
        json.put("creation_date", creation_date);
        post("https://api.chat.example/nativeapi/fc_list", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // A null or empty page skips saveFriendCircle, so an empty page, even the first
                // one, leaves the cached feed as it was.
                List<HomePageBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), HomePageBean.class);
                if (mItems == null || mItems.size() == 0) {
                    listener.onSuccess(mItems);
                } else {
                    // The listener receives the list that saveFriendCircle re-emits after caching,
                    // not mItems directly.
                    saveFriendCircle(mItems, creation_date, listener);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void deleteDynamic(String userId, final String info_id, final OnResponseListener listener) {
        post("https://api.chat.example/nativeapi/fc_msg_del", getJson(userId, info_id), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The cached post is removed only after the server confirms the delete; the raw
                // BaseBean is then passed on.
                homePageHelper.deleteSingle(info_id);
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * A creation_date of "0" is the first page, so the cached alumni posts are replaced by it.
     */
    @Override
    public void saveFriendCircle(List<HomePageBean> data, final String creation_date, final OnResponseListener listener) {
        // A new list per call, filled on the main thread by onNext and handed over whole in
        // onCompleted.
        final List<HomePageBean> arrs = new ArrayList<>();
        // Because of subscribeOn, this function runs on the io scheduler, so the delete and save
        // happen off the main thread and before any bean is emitted.
        Observable.just(data).flatMap(new Func1<List<HomePageBean>, Observable<HomePageBean>>() {
            @Override
            public Observable<HomePageBean> call(List<HomePageBean> item) {
                // deleteAll runs before save: with "0" a first page of 10 posts replaces the old
                // feed; any other cursor appends the page to what is cached.
                if ("0".equals(creation_date)) {
                    homePageHelper.deleteAll(type);
                }
                homePageHelper.save(item, type);
                return Observable.from(item);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HomePageBean>() {
            @Override
            public void onCompleted() {
                listener.onSuccess(arrs);
            }

            @Override
            public void onError(Throwable e) {
                // Database errors from deleteAll or save end here, with an empty tag because no
                // HTTP tag exists on this path.
                listener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(HomePageBean bean) {
                arrs.add(bean);
            }
        });
    }

    @Override
    public void findFriendCircleDb(final String creation_date, final OnResponseListener listener) {
        // Reads the cached posts for the cursor on the io scheduler and delivers them on the main
        // thread; no request is sent.
        Observable.create(new Observable.OnSubscribe<List<HomePageBean>>() {
            @Override
            public void call(Subscriber<? super List<HomePageBean>> subscriber) {
                subscriber.onNext(homePageHelper.find(creation_date, type));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<HomePageBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(List<HomePageBean> mItems) {
                listener.onSuccess(mItems);
            }
        });
    }

    /**
     * An empty source_cust_id comments on the post itself; otherwise it answers that user.
     */
    @Override
    public void reply(String userId, final String info_id, String source_cust_id, String source_cust_name, String source_cust_enterprise,
                      String content, final OnResponseListener listener) {
        // Adds the target user's id, name and enterprise and the text to getJson's userId and
        // info_id.
        JSONObject json = getJson(userId, info_id);
        json.put("source_cust_id", source_cust_id);
        json.put("source_cust_name", source_cust_name);
        json.put("source_cust_enterprise", source_cust_enterprise);
        json.put("content", content);
        post("https://api.chat.example/nativeapi/fc_reply", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data field is parsed into a HomeReplyBean, which is cached under its post's
                // info_id before the caller sees it.
                HomeReplyBean bean = JsonUtils.getBaseBean(json.get_data().toString(), HomeReplyBean.class);
                homePageHelper.saveHomeReplyBean(info_id, bean);
                listener.onSuccess(bean);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void getWeather(String city, final OnResponseListener listener) {
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("city", city);
        // Only city is added to the base JSON; the data is parsed into a WeatherBean and nothing
        // is cached.
        post("https://api.chat.example/nativeapi/app_weather", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess(JsonUtils.getBaseBean(json.get_data().toString(), WeatherBean.class));
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void delReply(String userId, final String info_id, final String reply_id, final OnResponseListener listener) {
        JSONObject json = getJson(userId, info_id);
        // reply_id picks which reply of info_id is removed, on the server and then in the cache.
        json.put("reply_id", reply_id);
        post("https://api.chat.example/nativeapi/fc_reply_del", json, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                homePageHelper.deleteHomeReplyBean(info_id, reply_id);
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    /**
     * Calls whose listener only needs to know that the server accepted them.
     */
    private IHttpCall getCall(final OnResponseListener listener) {
        return new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        };
    }

    private JSONObject getJson(String userId, String info_id) {
        // Callers add their own fields to this object after userId and info_id.
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        json.put("info_id", info_id);
        return json;
    }
}
