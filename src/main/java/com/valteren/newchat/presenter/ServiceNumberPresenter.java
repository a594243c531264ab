/*
 * Shows the message history of one service number, picked by the view's pn, and then scrolls the
 * list to its end after a short delay. initData sets the title and starts the first load. The
 * presenter can register itself with ListenerManager to receive notifications, and its
 * notification callback only writes a log line. Registration and unregistration are left to the
 * caller and should be paired.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.bean.ServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IListenerNofity;
import com.valteren.newchat.model.IServiceNumberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ServiceNumberModelImpl;
import com.valteren.newchat.tool.ListenerManager;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.view.IServiceNumberView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 学校服务号
 */

public class ServiceNumberPresenter extends BasePresenterImpl<IServiceNumberView> implements IListenerNofity {

    private IServiceNumberModel numberModel;
    //每页获取记录数
    private int limit=10;
    //当前页数
    private int current_page;

    public ServiceNumberPresenter(Context context) {
        super(context);
        numberModel=new ServiceNumberModelImpl(getContext());
    }

    /**
     * Sets the title before loading, so the title is correct even if the request fails.
     */
    public void initData(){
        getView().setTitleName(getView().getTitleName());
        getServiceNumberList();
    }

    /**
     * 获取服务号聊天记录
     */
    public void getServiceNumberList(){
        //序列号
        long sn=0L;
        // Requests the list with a fixed sequence number of 0, along with the "itcode" user value
        // and the view's pn.
        numberModel.getServiceNumberList(
                Constants.getUserInfo("itcode",getContext()),
                sn,
                getView().getPn(),
                new OnResponseListener<List<ServiceBean>>() {
            @Override
            public void onSuccess(List<ServiceBean> bean) {
                getView().setListData(bean);
                // Scrolls only after setListData, so the scroll sees the new items.
                scrollStackBottom();
            }

            @Override
            public void onFailed(String msg, String where) {
                getView().showFailing(msg);
            }
        });
    }

    public void scrollStackBottom(){
        // Emits one tick after 100 ms and moves to the main thread. The view's scroll runs in
        // onCompleted, which fires right after that tick. Errors are ignored, so a failed timer
        // simply skips the scroll.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        getView().scrollStackBottom();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }

    public void jumpServiceNumberDetailActivity(){
        Bundle bundle=new Bundle();
        // Passes the pn and title to the detail screen under the keys "pn" and "title".
        bundle.putString("pn",getView().getPn());
        bundle.putString("title",getView().getTitleName());
        getView().jumpServiceNumberDetailActivity(bundle);
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void finishActivity(){
        getView().finishActivity();
    }

    /**
     * Must be matched by unRegisterMsgListener, so the manager stops calling this presenter once
     * the screen is gone.
     */
    public void registerMsgListener() {
        ListenerManager.getInstance().registerListener(this);
    }

    public void unRegisterMsgListener() {
        ListenerManager.getInstance().unRegisterListener(this);
    }

    @Override
    public void notifyAllActivity(Object bean) {
        LogUtils.e("-------通知来这里了");
    }
}
