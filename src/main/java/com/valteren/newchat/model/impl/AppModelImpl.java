/*
 * Loads the app area's data: tags, the user's full app list, a grouped app list, banners, and apps
 * stored locally. getAllApp sends a non-empty list through saveDB, which writes to the database on
 * an io thread before reporting success on the main thread. getAllAppNew and getBanners keep the
 * raw response data in SharedPreferences instead. When their request fails, they rebuild the list
 * from that stored text, so a caller still gets the last good copy. getHistoryApp reads apps back
 * from the same database helper that saveDB writes to.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.bean.AppInfoBean;
import com.valteren.newchat.bean.AppTagInfoNewBean;
import com.valteren.newchat.bean.AppTagsBean;
import com.valteren.newchat.bean.BannerBean;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.AppHelper;
import com.valteren.newchat.model.IAppModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 应用项目全部数据
 */

public class AppModelImpl extends BaseHttpRequest implements IAppModel {
    /**
     * Database helper shared by getHistoryApp for reading and saveDB for writing.
     */
    private AppHelper appHelper;

    public AppModelImpl(Context context) {
        super(context);
        appHelper = AppHelper.getInstance(mContext);
    }

    @Override
    public void getAllAppTags(final String userId, final OnResponseListener listener) {
        post("http://api.school.example/nativeapi/app_get_app_tags", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // Tags are parsed and returned without any caching; the listener is called without
                // a null check, so callers must pass one.
                List<AppTagsBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), AppTagsBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void getAllApp(final String userId, final OnResponseListener listener) {
        post("http://api.school.example/nativeapi/app_get_my_app_all", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<AppInfoBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), AppInfoBean.class);
                // A non-empty list is saved first and reported after the write, while a null or
                // empty list is reported directly without touching the database.
                if (mItems != null && mItems.size() > 0) {
                    saveDB(mItems, listener);
                } else {
                    listener.onSuccess(mItems);
                }
            }
            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed(msg, tag);
            }
        });
    }

    @Override
    public void getAllAppNew( final OnResponseListener listener) {

        get(Constants.APP_APPS, null, new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The same constant serves as the request target and as the SharedPreferences key,
                // and the raw data text is stored before parsing so a later failed request can
                // fall back to it.
                SharedPreferencesUtils.getInstance(mContext).put(Constants.APP_APPS, json.getData().toString());
                List<AppTagInfoNewBean> mItems = JsonUtils.getArrayBean(json.getData().toString(), AppTagInfoNewBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // The stored text is read with an empty default, so nothing cached yet yields an
                // empty string.
                String data =SharedPreferencesUtils.getInstance(mContext).get(Constants.APP_APPS, "").toString();
                // With nothing cached the failure goes to the listener; otherwise the cached text
                // is parsed and reported as a success, which the caller cannot tell apart from a
                // fresh response.
                if(TextUtils.isEmpty(data)){
                    listener.onFailed(msg, tag);
                }else {
                    List<AppTagInfoNewBean> mItems = JsonUtils.getArrayBean(data, AppTagInfoNewBean.class);
                    listener.onSuccess(mItems);
                }
            }
        });
    }

    @Override
    public void getHistoryApp(final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<List<AppInfoBean>>() {
            @Override
            public void call(Subscriber<? super List<AppInfoBean>> subscriber) {
                // find runs on the io thread, and its result reaches the listener through onNext;
                // onCompleted does nothing.
                subscriber.onNext(appHelper.find());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AppInfoBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null)
                    listener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(List<AppInfoBean> messageBeans) {
                if (listener != null) {
                    listener.onSuccess(messageBeans);
                }
            }
        });
    }

    /**
     * 保存数据库中
     */
    @Override
    public void saveDB(final List<AppInfoBean> mItems, final OnResponseListener listener) {
        // The save runs inside flatMap so it executes on the io scheduler; the re-emitted items
        // serve only to reach completion.
        Observable.just(mItems).flatMap(new Func1<List<AppInfoBean>, Observable<AppInfoBean>>() {
            @Override
            public Observable<AppInfoBean> call(List<AppInfoBean> messageBeans) {
                appHelper.save(messageBeans);
                return Observable.from(mItems);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {
                // Completion means save returned without throwing, so the original list is passed
                // on; this listener has no null check and must be non-null.
                listener.onSuccess(mItems);
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(AppInfoBean messageBean) {

            }
        });
    }

    @Override
    public void getBanners(String userId, final OnResponseListener listener) {
        get(Constants.APP_SLIDES, getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                SharedPreferencesUtils.getInstance(mContext).put(Constants.APP_SLIDES, json.getData().toString());
                List<BannerBean> mItems = JsonUtils.getArrayBean(json.getData().toString(), BannerBean.class);
                listener.onSuccess(mItems);
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                // This uses the same fallback as getAllAppNew: the cached banner text replaces the
                // failed response, and the failure is reported only when nothing is cached.
                String data =SharedPreferencesUtils.getInstance(mContext).get(Constants.APP_SLIDES, "").toString();
                if(TextUtils.isEmpty(data)){
                    listener.onFailed(msg, tag);
                }else {
                    List<BannerBean> mItems = JsonUtils.getArrayBean(data, BannerBean.class);
                    listener.onSuccess(mItems);
                }
            }
        });
    }
}
