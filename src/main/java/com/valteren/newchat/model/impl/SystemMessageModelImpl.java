/*
 * Loads the stored approval messages from the local ApprovalHelper database, not from the network.
 * It reads on an RxJava io thread and delivers the list on the Android main thread. Although it
 * extends BaseHttpRequest, it only uses the inherited context to reach the helper.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.ApprovalBean;
import com.valteren.newchat.dbhelper.ApprovalHelper;
import com.valteren.newchat.model.ISystemMessageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessageModelImpl extends BaseHttpRequest implements ISystemMessageModel {

    public SystemMessageModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getApprovalList(final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<List<ApprovalBean>>() {
            @Override
            public void call(Subscriber<? super List<ApprovalBean>> subscriber) {
                // Emits the full list once and never signals onCompleted; RxJava routes an
                // exception thrown by findAll to onError.
                subscriber.onNext(ApprovalHelper.getInstance(mContext).findAll());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ApprovalBean>>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A null listener is tolerated here, and failures carry an empty tag
                        // because no request was made.
                        if (listener != null)
                            listener.onFailed(e.getMessage(),"");
                    }
                    @Override
                    public void onNext(List<ApprovalBean> messageBeans) {
                        if (listener != null)
                            listener.onSuccess(messageBeans);
                    }
                });
    }
}
