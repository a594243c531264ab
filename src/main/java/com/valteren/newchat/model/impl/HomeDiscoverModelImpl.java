/*
 * Loads posts from the external-circle endpoint, caches them through HomeDiscoverHelper, and reads
 * cached history back. getWeiBoCircle posts the user id with a numeric creation_date. On success
 * the parsed list is saved on an io thread, reversed, and delivered on the main thread. getHistory
 * queries the helper for a creation_date off the main thread and hands the result to the listener
 * when one is given.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ExternalCircleBean;
import com.valteren.newchat.dbhelper.HomeDiscoverHelper;
import com.valteren.newchat.model.IHomeDiscoverModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.okhttp.BaseHttpRequest;
import com.valteren.newchat.okhttp.IHttpCall;
import com.valteren.newchat.utils.JsonUtils;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeDiscoverModelImpl extends BaseHttpRequest implements IHomeDiscoverModel {

    private HomeDiscoverHelper discoverHelper;

    public HomeDiscoverModelImpl(Context context){
       super(context);
        this.discoverHelper = HomeDiscoverHelper.getInstance( mContext );

    }

    @Override
    public void getWeiBoCircle(String userId, final long creation_date, final OnResponseListener listener) {
        post("https://api.chat.example/nativeapi/fc_external_list",getJson( userId,creation_date ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<ExternalCircleBean> mItems = JsonUtils.getArrayBean( json.get_data().toString(), ExternalCircleBean.class );
                Observable.just( mItems ).flatMap( new Func1<List<ExternalCircleBean>, Observable<List<ExternalCircleBean>>>() {
                    @Override
                    public Observable<List<ExternalCircleBean>> call(List<ExternalCircleBean> messageBeans) {
                        // save is called while the list is still in server order;
                        // Collections.reverse then flips that same list in place, so for a
                        // response [a, b, c] the listener gets [c, b, a].
                        discoverHelper.save( messageBeans );
                        Collections.reverse(messageBeans);
                        return Observable.just(messageBeans);
                    }
                } ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Subscriber<List<ExternalCircleBean>>() {
                    // Left empty because the single onNext already delivers the whole list.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from saving are reported with an empty tag, since no HTTP tag
                        // exists at this point.
                        listener.onFailed( e.getMessage(), "" );
                    }

                    @Override
                    public void onNext(List<ExternalCircleBean> messageBean) {
                        listener.onSuccess( messageBean );
                    }
                } );
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed( msg,tag );
            }
        } );
    }

    @Override
    public void getHistory(final long creation_date, final OnResponseListener listener) {
        Observable<List<ExternalCircleBean>> observable = Observable.create( new Observable.OnSubscribe<List<ExternalCircleBean>>() {
            @Override
            public void call(Subscriber<? super List<ExternalCircleBean>> subscriber) {
                // Fetches the helper through getInstance rather than the discoverHelper field. The
                // query runs on the io thread set by subscribeOn. Only onNext is emitted, so
                // delivery happens through onNext alone.
                subscriber.onNext( HomeDiscoverHelper.getInstance( mContext ).findHistory( creation_date ) );
            }
        } );

        observable.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Subscriber<List<ExternalCircleBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onFailed( e.getMessage(), "" );
                }
            }

            @Override
            public void onNext(List<ExternalCircleBean> messageBeans) {
                if (listener != null) {
                    listener.onSuccess( messageBeans );
                }
            }
        } );
    }

    private JSONObject getJson(String userId,long creation_date){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        // creation_date is sent as a number here; the attention model sends it as a string.
        json.put( "creation_date",creation_date );
        return json;
    }
}
