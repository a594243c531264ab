/*
 * Fetches followed friend-circle posts from the server, caches them through HomePageHelper under
 * the fixed type "2", and reads them back. getFriendCircleAttention posts the user id and a
 * creation_date cursor, and sends a non-empty result to saveFriendCircle. saveFriendCircle writes
 * to the helper on an io thread and delivers the list on the main thread. findFriendCircleDb reads
 * cached rows for a creation_date from the same helper, so both paths rely on the same type value.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.dbhelper.HomePageHelper;
import com.valteren.newchat.model.IHomeAttentionModel;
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

public class HomeAttentionModelImpl extends BaseHttpRequest implements IHomeAttentionModel {

    private HomePageHelper homePageHelper;
    /**
     * Type key passed to every HomePageHelper deleteAll, save and find call here, so these rows
     * are kept apart from other types in the same store.
     */
    private String type = "2";

    public HomeAttentionModelImpl(Context context) {
        super( context );
        this.homePageHelper = HomePageHelper.getInstance( context );

    }

    @Override
    public void getFriendCircleAttention(String userId, @Nullable final String creation_date, final OnResponseListener listener) {
        post( "https://api.chat.example/nativeapi/fc_my_focus_list", getJson( userId,creation_date ), new IHttpCall() {
            @Override
            public void onSuccess(BaseBean json, String tag) {
                List<HomePageBean> mItems = JsonUtils.getArrayBean( json.get_data().toString(), HomePageBean.class );
                // A null or empty page skips the cache step, so stored rows stay untouched even
                // when creation_date is "0", and the listener gets the list as it is, which may be
                // null.
                if (mItems==null||mItems.size()==0){
                    listener.onSuccess( mItems );
                }else {
                    saveFriendCircle( mItems,creation_date,listener );
                }
            }

            @Override
            public void onFailure(BaseBean json, String msg, String tag) {
                listener.onFailed( msg,tag );
            }
        } );
    }

    @Override
    public void saveFriendCircle(List<HomePageBean> mItems,final String create_date,final OnResponseListener listener) {
        // Filled on the main thread as each bean is emitted; only onCompleted hands it to the
        // listener, so the caller receives the whole page once.
        final List<HomePageBean> arrs = new ArrayList<>();
        Observable.just( mItems ).flatMap( new Func1<List<HomePageBean>, Observable<HomePageBean>>() {
            @Override
            public Observable<HomePageBean> call(List<HomePageBean> item) {
                // A creation_date of "0" clears this type's stored rows before saving, so that
                // page replaces the cache; any other value adds the page to the existing rows.
                if ("0".equals( create_date )){
                    homePageHelper.deleteAll( type );
                }
                homePageHelper.save( item,type );
                return Observable.from( item );
            }
        } ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Subscriber<HomePageBean>() {
            @Override
            public void onCompleted() {
                listener.onSuccess( arrs );
            }

            @Override
            public void onError(Throwable e) {
                // Errors from the delete or save step arrive here with an empty tag, because this
                // path has no HTTP tag.
                listener.onFailed( e.getMessage(), "" );
            }

            @Override
            public void onNext(HomePageBean messageBean) {
                arrs.add( messageBean );
            }
        } );
    }

    @Override
    public void findFriendCircleDb(final String creation_date, final OnResponseListener listener) {
        Observable<List<HomePageBean>> observable = Observable.create( new Observable.OnSubscribe<List<HomePageBean>>() {
            @Override
            public void call(Subscriber<? super List<HomePageBean>> subscriber) {
                // Only onNext is sent, never onCompleted, so the listener is called from onNext
                // and the empty onCompleted below is not reached.
                subscriber.onNext( homePageHelper.find( creation_date,type ) );
            }
        } );

        observable.subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe( new Subscriber<List<HomePageBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The listener is null-checked on this path, unlike the network path above.
                if (listener != null) {
                    listener.onFailed( e.getMessage(), "" );
                }
            }

            @Override
            public void onNext(List<HomePageBean> messageBeans) {
                if (listener != null) {
                    listener.onSuccess( messageBeans );
                }
            }
        } );

    }

    private JSONObject getJson(String userId,String creation_date){
        JSONObject json = JsonUtils.getJson( mContext );
        json.put( "userId",userId );
        json.put( "creation_date",creation_date );
        return json;
    }

}
