/*
 * Fetches the current user's friend list from the server, stores it in the local database and
 * reads it back from there, reporting every result through an OnResponseListener. getFriendList
 * parses the response and hands a non-empty list to saveDB. saveDB writes on an io thread and
 * reports success on the Android main thread only after the write returns. An empty or unparsed
 * list skips the database and is reported at once. getDBFriendList reads the stored list on an io
 * thread and delivers it on the main thread, and both database paths use the one helper fetched in
 * the constructor.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.dbhelper.AddressListHelper;
import com.valteren.newchat.model.IAddressListModel;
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
 * 通讯录
 */

public class AddressListModelImpl extends BaseHttpRequest implements IAddressListModel {
    /**
     * Database helper used by saveDB for writing and by getDBFriendList for reading.
     */
    private AddressListHelper addressListHelper;

    public AddressListModelImpl(Context context) {
        super(context);
        // mContext is set by the super call, so the helper lookup must come after it.
        addressListHelper = AddressListHelper.getInstance(mContext);
    }

    @Override
    public void getFriendList(String userId, final OnResponseListener onResponseListener) {
        post("http://api.school.example/nativeapi/user_friend_list_my", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                // The data part of the response is parsed as a JSON array of AddressListBean, and
                // the result may be null or empty.
                List<AddressListBean>  mItems=JsonUtils.getArrayBean(json.get_data().toString(),AddressListBean.class);
                // A response with three friends goes through saveDB, and the listener hears back
                // only after the write; zero friends or a null list is passed on straight away.
                if(mItems!=null&&mItems.size()>0){
                    saveDB(mItems,onResponseListener);
                }else {
                    if(onResponseListener!=null)
                        onResponseListener.onSuccess(mItems);
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                onResponseListener.onFailed(msg, tag);
            }
        });
    }

    /**
     * 保存数据库中
     *
     * @param items            数据源
     * @param onResponseListener 回调
     */
    @Override
    public void saveDB(final List<AddressListBean> items, final OnResponseListener onResponseListener) {
        // The save sits inside flatMap so that it runs on the io scheduler chosen below; the items
        // re-emitted afterwards are ignored and only completion matters.
        Observable.just(items).flatMap(new Func1<List<AddressListBean>, Observable<AddressListBean>>() {
            @Override
            public Observable<AddressListBean> call(List<AddressListBean> messageBeans) {
                addressListHelper.save(messageBeans);
                return Observable.from(items);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddressListBean>() {
            @Override
            public void onCompleted() {
                // Completion means save returned without throwing, so the original list is
                // reported as the result.
                if (onResponseListener != null)
                    onResponseListener.onSuccess(items);
            }

            @Override
            public void onError(Throwable e) {
                // An exception from save ends the stream here and is reported with an empty tag.
                if (onResponseListener != null)
                    onResponseListener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(AddressListBean messageBean) {
            }});
    }

    @Override
    public void getDBFriendList(final OnResponseListener onResponseListener) {
        Observable.create(new Observable.OnSubscribe<List<AddressListBean>>() {
            @Override
            public void call(Subscriber<? super List<AddressListBean>> subscriber) {
                // findAll runs on the io thread, and its list reaches the listener through onNext
                // below; onCompleted does nothing.
                subscriber.onNext(addressListHelper.findAll());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AddressListBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (onResponseListener != null)
                    onResponseListener.onFailed(e.getMessage(), "");
            }

            @Override
            public void onNext(List<AddressListBean> messageBeans) {
                if(onResponseListener != null)
                    onResponseListener.onSuccess(messageBeans);
            }
        });
    }
}
