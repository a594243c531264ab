/*
 * Fetches the groups a user belongs to and caches them through GroupHelper. getMyGroupList posts
 * the request and hands a non-empty result to saveDB, which writes on an io thread and reports on
 * the main thread. getDBMyGroupList reads the cached groups with no network call.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.dbhelper.GroupHelper;
import com.valteren.newchat.model.IMyGroupModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description: 获取我所在的群聊信息
 * @Package: com.valteren.newchat.model.impl
 */

public class MyGroupModelImpl extends BaseHttpRequest implements IMyGroupModel {

    /**
     * Obtained once in the constructor and used from io-thread work in saveDB and
     * getDBMyGroupList.
     */
    private GroupHelper groupHelper;

    public MyGroupModelImpl(Context context) {
        super(context);
        groupHelper = GroupHelper.getInstance(mContext);
    }

    @Override
    public void getMyGroupList(String userId, final OnResponseListener responseListener) {
        post("http://api.chat.example/nativeapi/mygroups", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<MyGroupBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), MyGroupBean.class);
                // A null or empty result bypasses the cache, so the stored groups stay as they
                // were and the listener gets that value directly.
                if (mItems != null && mItems.size() > 0) {
                    saveDB(mItems, responseListener);
                } else {
                    responseListener.onSuccess(mItems);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                responseListener.onFailed(msg, tag);
            }
        });
    }

    /**
     * The listener gets the same list that was passed in, not the findAll result: onNext ignores
     * each emitted row, and onCompleted reports mItems once all rows have passed. A failing save
     * or read reaches onFailed with an empty tag.
     */
    @Override
    public void saveDB(final List<MyGroupBean> mItems, final OnResponseListener listener) {
        Observable.just(mItems).flatMap(new Func1<List<MyGroupBean>, Observable<MyGroupBean>>() {
            @Override
            public Observable<MyGroupBean> call(List<MyGroupBean> messageBeans) {
                groupHelper.save(messageBeans);
                List<MyGroupBean> beans = groupHelper.findAll();
                return Observable.from(beans);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyGroupBean>() {
                    @Override
                    public void onCompleted() {
                        listener.onSuccess(mItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed(e.getMessage(), "");
                    }

                    @Override
                    public void onNext(MyGroupBean messageBean) {

                    }
                });
    }

    /**
     * Emits findAll once and never signals onCompleted, so the result comes only through onNext; a
     * null listener is ignored.
     */
    @Override
    public void getDBMyGroupList(final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<List<MyGroupBean>>() {
            @Override
            public void call(Subscriber<? super List<MyGroupBean>> subscriber) {
                subscriber.onNext(groupHelper.findAll());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MyGroupBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onFailed(e.getMessage(), "");
                        }
                    }

                    @Override
                    public void onNext(List<MyGroupBean> messageBeans) {
                        if (listener != null) {
                            listener.onSuccess(messageBeans);
                        }
                    }
                });
    }

}
