/*
 * Loads a group's notices through GroupNotificationModelImpl, using the stored itcode and the room
 * id the view supplies. It then shows the list and, for admins, the create action. It also packs
 * the room id into a Bundle for the create screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.bean.GroupNotificationBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IGroupNotificationModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupNotificationModelImpl;
import com.valteren.newchat.view.IGroupNotificationView;

/**
 * 群公告列表
 */
public class GroupNotificationPresenter extends BasePresenterImpl<IGroupNotificationView> {

    private IGroupNotificationModel notificationModel;

    public GroupNotificationPresenter(Context context) {
        super(context);
        notificationModel = new GroupNotificationModelImpl(getContext());
    }

    /**
     * Only a group admin gets the create action in the top bar.
     */
    public void getNoticeList() {
        // Errors reach the view as a message only; nothing is cleared, so after a failed reload
        // the view keeps the list it already shows.
        notificationModel.getNoticeList(Constants.getUserInfo("itcode", getContext()), getView().getRoomId(), new OnResponseListener<GroupNotificationBean>() {
            @Override
            public void onSuccess(GroupNotificationBean bean) {
                if (bean.isIs_admin()) {
                    getView().setEditNotice();
                }
                getView().setListData(bean.getList());
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void jumpGroupNotificationCreateActivity() {
        Bundle bundle = new Bundle();
        // The create screen receives the same room id the list was loaded for, under the key
        // "roomId".
        bundle.putString("roomId", getView().getRoomId());
        getView().jumpGroupNotificationCreateActivity(bundle);
    }
}
