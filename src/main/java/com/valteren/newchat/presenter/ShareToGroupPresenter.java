/*
 * Forwards the view's current message to one of the user's groups. getMyGroupList loads the groups
 * from the local database and shows them unsorted. Tapping a group opens a ShareDialog. On
 * confirm, a text message is resent as new text, while other messages are transmitted by reference
 * and followed by the optional note. Sends use gt 1, and each successful send shows a prompt and
 * closes the screen after one second.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IMyGroupModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.MyGroupModelImpl;
import com.valteren.newchat.view.IShareToGroupView;
import com.valteren.newchat.widget.CustomDialog;
import com.valteren.newchat.widget.ShareDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 将消息分享给群
 */

public class ShareToGroupPresenter extends BasePresenterImpl<IShareToGroupView> {
    private IMyGroupModel myGroupModel;
    private IChatModel chatModel;
    private MessageHelper messageHelper;

    public ShareToGroupPresenter(Context context) {
        super(context);
        myGroupModel = new MyGroupModelImpl(getContext());
        chatModel=new ChatModelImpl(getContext());
        messageHelper= MessageHelper.getInstance(getContext());
    }

    public void getMyGroupList() {
        // Failures from the local database read are ignored, leaving the list empty.
        myGroupModel.getDBMyGroupList(new OnResponseListener<List<MyGroupBean>>() {
            @Override
            public void onSuccess(List<MyGroupBean> bean) {
                getView().setListData(bean);
            }

            @Override
            public void onFailed(String msg, String where) {

            }
        });
    }

    public void onItemClick(MyGroupBean data) {
        // Shares to a group: type "g", message type "chat", with the group name as the dialog
        // title.
        showDialog(data.getName(),data.getGroupId(),"g","chat");
    }

    public void showDialog(String recvName,String recvId,String recvType,String msgType) {

        // Captured for the confirm callback; the dialog receives its own getMessageBean() result.
        final MessageBean bean=getView().getMessageBean();
        new ShareDialog(getContext(), recvName,getView().getMessageBean(), new ShareDialog.DialogInterface() {
            @Override
            public void onPositive(String msg) {

                //若是文字
                if(bean.getContentType().equals("txt")){
                    // The text branch passes "g" directly instead of recvType, and the dialog's
                    // extra msg is not sent in this branch.
                    shareMsg(recvName,bean.getContent().getTxt(),recvId,"g", 1);
                }
                //文件
                else {
                    // The original message is transmitted first; the note goes out as a separate
                    // text only if it is non-empty, and each success schedules a close.
                    shareFile(recvId, recvType, msgType,bean);
                    if(!TextUtils.isEmpty(msg)){
                        shareMsg(recvName, msg,recvId,recvType, 1);
                    }
                }
            }
        }).showDialog();
    }


    /**
     * 分享消息
     */
    public void shareMsg(String title,String content,String recvId,String recvType,int gt){
        // Builds a new "txt" message from the given text, leaving the shared original untouched.
        MessageBean bean=new MessageBean();
        bean.setContent(buildContentBean(content));
        bean.setContentType("txt");

        // recvId fills both id arguments; gt is 1 from both call sites in this class.
        MessageBean messageBean=messageHelper.buildMessageBean(bean, recvId,
                title, recvId, recvType,
                gt, 0);
        shareMsg(messageBean);
    }

    private ContentBean buildContentBean(String content) {
        ContentBean contentBean = new ContentBean();
        contentBean.setTxt(content);
        contentBean.setType("txt");
        return contentBean;
    }


    private void shareMsg(MessageBean messageBean) {
        // Success shows the "sent" prompt and closes; failure shows the error and keeps the screen
        // open for another try.
        chatModel.sendMsg(messageBean, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_send_ok, true);
                finishActivity();
            }

            @Override
            public void onFailed(String msg, String where) {
                getView().showFailing(msg);
            }
        });
    }

    private void shareFile(String recvId, String recvType,String msgType,MessageBean msgBean) {
        // Identifies the original by its send time as a String, plus the "itcode" user value,
        // group id and types.
        chatModel.transmitMsg(Constants.getUserInfo("itcode",getContext()),
                recvId, recvType, msgType, msgBean.getSendTime()+"", new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_send_ok, true);
                        finishActivity();
                    }

                    @Override
                    public void onFailed(String msg, String where) {
                        getView().showFailing(msg);
                    }
                });
    }

    public void finishActivity(){
        // Delays the close by 1000 ms so the prompt is seen, and skips it if the view has detached
        // meanwhile.
        Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        if(getView()!=null){
                            getView().finishActivity();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }
                });
    }
}
