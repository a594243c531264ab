/*
 * Drives the service-number detail screen. getServiceNumberDetail fetches the number's data with
 * the "itcode" user value and the view's pn, then caches it in mBean and shows it. The mute toggle
 * and the subscribe/unsubscribe action both read and update that cached bean, so they do nothing
 * until a fetch has succeeded. After a subscription change the screen either opens the chat or
 * clears the stored messages and closes.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IServiceNumberDetailModel;
import com.valteren.newchat.model.IServiceNumberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ServiceNumberDetailModelImpl;
import com.valteren.newchat.model.impl.ServiceNumberModelImpl;
import com.valteren.newchat.view.IServiceNumberDetailView;

public class ServiceNumberDetailPresenter extends BasePresenterImpl<IServiceNumberDetailView> {

    private IServiceNumberDetailModel detailModel;
    private IServiceNumberModel numberModel;
    private MessageHelper messageHelper;
    /**
     * Holds the bean from the last successful detail fetch and stays null until then. The toggle,
     * subscribe and jump methods all depend on it being set.
     */
    private SchoolServiceBean mBean;

    public ServiceNumberDetailPresenter(Context context) {
        super(context);
        detailModel = new ServiceNumberDetailModelImpl(getContext());
        numberModel = new ServiceNumberModelImpl(getContext());
        messageHelper=MessageHelper.getInstance(getContext());
    }

    /**
     * Writes back into the title the name the view already holds, so the title shows whatever the
     * view was opened with.
     */
    public void setTitle(){
        getView().setTitleName(getView().getTitleName());
    }

    /**
     * 设置 免打搅
     */
    public void setForbiddenServiceMsg(){
        if(mBean!=null){
            // Sends the current is_screen value, not the target value. On success the local flag
            // is flipped rather than fetched again. Example: is_screen true is sent as true, and
            // after success it becomes false and the view is redrawn.
            detailModel.setForbiddenServiceMsg(mBean.isIs_screen(),
                    Constants.getUserInfo("itcode",getContext()),
                    getView().getPn(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            mBean.setIs_screen(!mBean.isIs_screen());
                            getView().setData(mBean);
                        }

                        @Override
                        public void onFailed(String msg, String where) {
                            getView().showFailing(msg);
                        }
                    });
        }
    }

    /**
     * 获取服务号详情
     */
    public void getServiceNumberDetail(){
        numberModel.getServiceNumberDetail(Constants.getUserInfo("itcode",getContext()),
                getView().getPn(),
                new OnResponseListener<SchoolServiceBean>() {
                    @Override
                    public void onSuccess(SchoolServiceBean bean) {
                        mBean=bean;
                        getView().setData(bean);
                    }

                    @Override
                    public void onFailed(String msg, String where) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * 订阅/取消订阅
     */
    public void subscribeCancelService(){
        if(mBean!=null){
            // Passes the whole cached bean, so the model sees the current attention state when it
            // decides which request to make.
            detailModel.subscribeCancelService(mBean, Constants.getUserInfo("itcode",getContext()),
                    getView().getPn(),
                    new OnResponseListener<String>() {
                        @Override
                        public void onSuccess(String bean) {
                            //如果是订阅，跳转到聊天界面，如果是取消订阅，退出当前界面
                            if(!mBean.isAttention()){
                                jumpServiceNumberActivity();
                            }else {
                                //清空聊天记录
                                messageHelper.deleteAll(mBean.getPn());
                                finishActivity();
                            }
                        }

                        @Override
                        public void onFailed(String msg, String where) {
                            getView().showFailing(msg);
                        }
                    });
        }
    }

    public void finishActivity(){
        getView().finishActivity();
    }

    /**
     * 跳转到聊天界面
     */
    public void jumpServiceNumberActivity(){
        // Uses the same "roomId" and "title" keys as ServicePresenter's jump. It is reached only
        // from the subscribe success path, where mBean has already been set.
        Bundle bundle=new Bundle();
        bundle.putString("roomId",mBean.getPn());
        bundle.putString("title",mBean.getName());
        getView().jumpServiceNumberActivity(bundle);
    }
}
