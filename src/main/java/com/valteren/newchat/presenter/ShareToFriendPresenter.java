/*
 * Forwards the view's current message to a chosen friend. getMyFriend loads friends from the local
 * database, tags each with an index letter, sorts them with PinyinComparator and shows them.
 * Tapping a friend opens a ShareDialog. On confirm, a text message is resent as new text. Any
 * other message is transmitted by reference, followed by the optional note as a separate text.
 * Every successful send shows a prompt and closes the screen one second later.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.bean.ContentBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IAddressListModel;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AddressListModelImpl;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.tool.PinyinComparator;
import com.valteren.newchat.utils.PinyinUtils;
import com.valteren.newchat.view.IShareToFriendView;
import com.valteren.newchat.widget.CustomDialog;
import com.valteren.newchat.widget.ShareDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 将消息分享给朋友
 */

public class ShareToFriendPresenter extends BasePresenterImpl<IShareToFriendView> {

    private PinyinComparator pinyinComparator;
    private IAddressListModel addressListModel;
    private MessageHelper messageHelper;
    private IChatModel chatModel;

    public ShareToFriendPresenter(Context context) {
        super(context);
        pinyinComparator=new PinyinComparator();
        addressListModel=new AddressListModelImpl(getContext());
        messageHelper= MessageHelper.getInstance(getContext());
        chatModel=new ChatModelImpl(getContext());
    }


    public void getMyFriend(){
        // Reads from the local database only. A failure is ignored, so the list simply stays
        // empty.
        addressListModel.getDBFriendList(new OnResponseListener<List<AddressListBean>>() {
            @Override
            public void onSuccess(List<AddressListBean> bean) {
                // Tags the list in place, then sorts that same list in place, so the view receives
                // the tagged and ordered list.
                filledData(bean);
                Collections.sort(bean,pinyinComparator);
                getView().setListData(bean);
            }

            @Override
            public void onFailed(String msg, String where) {

            }
        });
    }

    public void onItemClick(AddressListBean data) {
        // Shares to a one-to-one recipient: type "u", message type "chat", with the English user
        // name as the dialog title.
        showDialog(data.getUserNameEn(),data.getUserId(),"u","chat");
    }


    //填充用于排序的拼音首字母
    private  void filledData(List<AddressListBean> mItems){

        for (int i=0;i<mItems.size();i++){
            // Takes the pinyin of the display name and keeps its first character, upper-cased.
            // Example: "zhang" gives "Z", while a leading digit such as "1" fails the A–Z test and
            // becomes "#".
            String pinyin=PinyinUtils.getInstance().getPinYin(mItems.get(i).getUserName());
            //取出拼音的第一个字母
            String sortString=pinyin.substring(0,1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                mItems.get(i).setLetters(sortString.toUpperCase());

            }else{
                mItems.get(i).setLetters("#");
            }
        }
    }

    public void showDialog(String recvName,String recvId,String recvType,String msgType) {

        // Captures the message once for use in the confirm callback; the dialog itself receives
        // its own getMessageBean() result.
        final MessageBean bean=getView().getMessageBean();
        // The message type decides the branch. For a text message the dialog's msg is ignored and
        // the original text is resent. For any other type the original is transmitted first, then
        // msg is sent only if it is non-empty.
        new ShareDialog(getContext(), recvName,getView().getMessageBean(), new ShareDialog.DialogInterface() {
            @Override
            public void onPositive(String msg) {
                //若是文字
                if(bean.getContentType().equals("txt")){
                    shareMsg(recvName,bean.getContent().getTxt(),recvId,recvType, 0);
                }
                //文件
                else {
                    shareFile(recvId, recvType, msgType,bean);
                    if(!TextUtils.isEmpty(msg)){
                        shareMsg(recvName, msg,recvId,recvType, 0);
                    }
                }
            }
        }).showDialog();
    }


    /**
     * 分享消息
     */
    public void shareMsg(String title,String content,String recvId,String recvType,int gt){
        // Wraps the text in a fresh "txt" ContentBean and MessageBean; the original message object
        // is not modified.
        MessageBean bean=new MessageBean();
        bean.setContent(buildContentBean(content));
        bean.setContentType("txt");

        // Passes recvId as both of the first two id arguments, and gt as received. This screen's
        // callers pass 0, where the group screen passes 1.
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

    /**
     * On success shows the "sent" prompt and schedules the close. On failure shows the error and
     * leaves the screen open.
     */
    private void shareMsg(MessageBean messageBean) {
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
        // Names the original message by its send time turned into a String (for example 12345
        // becomes "12345") together with the "itcode" user value, the recipient and both types.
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
        // Waits 1000 ms so the prompt can show before closing. The view is checked because it may
        // detach during the wait. A file share plus a note can call this twice.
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
