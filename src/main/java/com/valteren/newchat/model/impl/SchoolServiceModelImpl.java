/*
 * Loads the current user's school service list from the server, stores it locally and only then
 * reports it. getSchoolServiceList posts the user id, parses the data array, and hands a non-null
 * list to saveDB. saveDB writes the list through the shared SchoolServiceHelper on an RxJava io
 * thread. It calls the listener on the Android main thread once the write completes, so callers
 * see the list only after it is saved.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.dbhelper.SchoolServiceHelper;
import com.valteren.newchat.model.ISchoolServiceModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 校务应用
 */
public class SchoolServiceModelImpl extends BaseHttpRequest implements ISchoolServiceModel {
    private SchoolServiceHelper serviceHelper = SchoolServiceHelper.getInstance(mContext);

    public SchoolServiceModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getSchoolServiceList(String userId, final OnResponseListener responseListener) {
        post("https://api.campus-chat.example/nativeapi/pn_list_my", getJson(userId), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String requestName) {
                final List<SchoolServiceBean> mItems = JsonUtils.getArrayBean(json.get_data().toString(), SchoolServiceBean.class);
                // When parsing returns null, saveDB is skipped and neither listener callback is
                // called.
                if (mItems != null) { //保存到本地
                    saveDB(mItems, responseListener);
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
     * Being public through the interface, this can be called with any list, and the listener may
     * be null.
     */
    @Override
    public void saveDB(final List<SchoolServiceBean> mItems, final OnResponseListener listener) {
        Observable.create(new Observable.OnSubscribe<SchoolServiceBean>() {
            @Override
            public void call(Subscriber<? super SchoolServiceBean> subscriber) {
                serviceHelper.save(mItems);
                // Only completion is signalled, never an item, so onNext below is not reached and
                // the result comes from the captured mItems.
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SchoolServiceBean>() {
            @Override
            public void onCompleted() {
                if (listener != null) {
                    // Runs on the main thread because of observeOn, and delivers the same list
                    // object that was written.
                    listener.onSuccess(mItems);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    // An error reports the throwable's message with an empty request name, since
                    // no HTTP request belongs to this stage.
                    listener.onFailed(e.getMessage(), "");
                }
            }

            @Override
            public void onNext(SchoolServiceBean serviceBean) {

            }
        });

    }
}
