/*
 * Drives the one-to-one chat settings screen. It loads the room configuration to show the pinned
 * and do-not-disturb switches, loads the friend's profile, and offers deleting the contact.
 * roomBean and mBean are filled by callbacks started in initData, and setStick, setDisturbing and
 * showDialog return silently until these are set. Deletion runs as a chain: confirming the dialog
 * removes the friend on the server, then deletes the room's messages on the server, then clears
 * them locally and sends the user home.
 */
package com.valteren.newchat.presenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.PeopleDetailBean;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.IChatModel;
import com.valteren.newchat.model.IChatSettingModel;
import com.valteren.newchat.model.IPeopleDetailModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChatModelImpl;
import com.valteren.newchat.model.impl.ChatSettingModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.ISingleChatSettingView;

public class SingleChatSettingPresenter extends BasePresenterImpl<ISingleChatSettingView> {

    private IPeopleDetailModel peopleDetailModel;
    private IPeopleDetailOldModel peopleDetailOldModel;
    private IChatModel chatModel;
    private IChatSettingModel persionSettingModel;
    /**
     * Friend profile from getUserDetail; showDialog needs it for the English name.
     */
    private PeopleInfoBean mBean;
    /**
     * Current room settings. Each toggle edits this object and then uploads the whole object.
     */
    private RoomBean roomBean;

    public SingleChatSettingPresenter(Context mContext) {
        super(mContext);
        peopleDetailModel = new PeopleDetailModelImpl(getContext());
        peopleDetailOldModel = new PeopleDetailOldModelImpl(getContext());
        persionSettingModel = new ChatSettingModelImpl();
        chatModel = new ChatModelImpl(getContext());
    }

    public void initData(){
        persionSettingModel.getRoomConfig(getContext(), getView().getRoomId(), new OnResponseListener<RoomBean>() {
            @Override
            public void onSuccess(RoomBean bean) {

                // When no config is stored, a default room is built (not pinned, disturbing off)
                // and saved right away through upDateRoomConfig.
                if (bean != null) {
                    roomBean = bean;
                } else {
                    roomBean = new RoomBean();
                    roomBean.setRoomId(getView().getRoomId());
                    roomBean.setTop(0);
                    roomBean.setDisturbing(false);
                    upDateRoomConfig();
                }
                // A top of 0 shows as not pinned; any other value shows as pinned.
                if (roomBean.getTop() == 0) {
                    getView().setTopChat(false);
                } else {
                    getView().setTopChat(true);
                }
                getView().setNoDisturbing(roomBean.isDisturbing());


            }

            @Override
            public void onFailed(String error, String code) {

            }
        });

        // The profile request is started right after the config request and does not depend on its
        // result.
        getUserDetail();
    }


    /**
     * 设置置顶聊天
     */
    public void setStick(){
        if (roomBean == null) return;
        // Only a top of exactly 1 becomes 0. A 0, or any other value such as 2, becomes 1.
        if (roomBean.getTop() == 1){
            roomBean.setTop(0);
        }else {
            roomBean.setTop(1);
        }
        upDateRoomConfig();
    }

    /**
     * 设置屏蔽消息
     */
    public void setDisturbing(){
        if (roomBean == null) return;
        // The toggle is kept in roomBean. The upload callbacks do nothing, so the local value
        // stays toggled whatever the result.
        roomBean.setDisturbing(!roomBean.isDisturbing());
        upDateRoomConfig();
    }

    /**
     * Sends the whole current roomBean. Both callbacks are empty, so callers learn nothing about
     * the outcome.
     */
    private void upDateRoomConfig() {
        persionSettingModel.upRoomConfig(getContext(), roomBean, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {

            }

            @Override
            public void onFailed(String error, String code) {

            }
        });
    }

    //获取用户详情
    public void getUserDetail(){
        // Asks for the friend's details as the signed-in itcode. On success, mBean and the view
        // both receive the inner user object.
        peopleDetailModel.getFriendDetail(Constants.getUserInfo("itcode",getContext()),
                getView().getFriendId(), true, new OnResponseListener<PeopleDetailBean>() {
            @Override
            public void onSuccess(PeopleDetailBean bean) {
                mBean = bean.getUser();
                getView().setData(bean.getUser());
            }

            @Override
            public void onFailed(String error, String code) {

            }
        });
    }

    //删除消息
    private void deleteMsg() {

        chatModel.deleteMsg(Constants.getUserInfo("itcode",getContext()),
                getView().getRoomId(), null, new OnResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        if (isViewAttached()){
                            getView().jumpHomeActivity();
                        }
                        // Local messages for the room are cleared only after the server deletion
                        // succeeds.
                        MessageHelper.getInstance(getContext()).deleteAllAsync(getView().getRoomId());
                    }

                    @Override
                    public void onFailed(String error, String code) {
                        if (isViewAttached()){
                            getView().showFailing(error);
                        }
                    }
                });
    }

    /**
     * 跳转到详情页
     */
    public void jumpPeopleDetailActivity(){
        Bundle bundle = new Bundle();
        // The room id is passed under the friendId key.
        bundle.putString("friendId",getView().getRoomId());
        getView().jumpPeopleDetailActivity(bundle);
    }

    public void jumpLookSchoolMateActivity(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd",true);
        bundle.putString("friendId",getView().getRoomId());
        JumpActivityUtils.getInstance(getContext()).jumpChooseUserActivity(bundle);
    }

    public void jumpSearchChatHistoryActivity(){
        Bundle bundle = new Bundle();
        bundle.putString("roomId",getView().getRoomId());
        getView().jumpSearchChatHistoryActivity(bundle);
    }
    //删除联系人
    private void deleteFriend(){
        peopleDetailOldModel.delFriend(Constants.getUserInfo("itcode",getContext()),
                getView().getFriendId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Message deletion starts only after the friend is deleted. A failure here
                        // shows the error and stops the chain.
                        deleteMsg();
                    }

                    @Override
                    public void onFailed(String error, String code) {
                        if (isViewAttached()){
                            getView().showFailing(error);
                        }
                    }
                });
    }

    /**
     * 删除联系人
     */

    public void showDialog() {
        // Without a loaded profile there is no name to show, so no dialog appears.
        if (mBean == null) return;

        final Dialog delDialog = new Dialog(getContext(), R.style.dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete_contact, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);


        // The prompt reads: first phrase, a space, the English name, a space, the last phrase.
        tv_content.setText(getContext().getResources().getString(R.string.text_prompt_delete_user_first)+ " "+mBean.getUserNameEn()+ " "+getContext().getResources().getString(R.string.text_prompt_delete_user_last));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes at once; the deletion result arrives later through the
                // callbacks.
                deleteFriend();
                delDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
            }
        });

        //将布局设置给Dialog
        delDialog.setContentView(view);
        delDialog.show();

    }
}
