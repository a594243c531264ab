/*
 * Reads and writes one chat room's settings in the local database through RoomHelper, away from
 * the main thread. Each method runs its database work on the RxJava io scheduler and hands the
 * outcome to the listener on the Android main thread. The roomHelper field is filled inside that
 * background work, so it stays unset until the first call has run.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.dbhelper.RoomHelper;
import com.valteren.newchat.model.IChatSettingModel;
import com.valteren.newchat.model.OnResponseListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatSettingModelImpl implements IChatSettingModel {

    private RoomHelper roomHelper;

    public ChatSettingModelImpl() {
    }

    @Override
    public void getRoomConfig(final Context context, final String roomId, final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<RoomBean>() {
            @Override
            public void call(Subscriber<? super RoomBean> subscriber) {
                // The helper is fetched inside the background task with the context passed in, and
                // kept in the shared field.
                roomHelper = RoomHelper.getInstance(context);
                RoomBean roomBean = roomHelper.find(roomId);
                // Whatever find returns for roomId is emitted and reaches the listener on the main
                // thread.
                subscriber.onNext(roomBean);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RoomBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(RoomBean roomBean) {
                listener.onSuccess(roomBean);
            }
        });
    }

    @Override
    public void upRoomConfig(final Context context, final RoomBean bean, final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<RoomBean>() {
            @Override
            public void call(Subscriber<? super RoomBean> subscriber) {
                roomHelper = RoomHelper.getInstance(context);
                roomHelper.update(bean);
                // Emits null only to signal that the update finished, so onNext can call the
                // listener with null on the main thread.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RoomBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RoomBean roomBean) {
                listener.onSuccess(null);
            }
        });
    }
}
