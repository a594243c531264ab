/*
 * Backs the user's own profile page. init fills the header from values already stored for the
 * user, and getUserInfo fetches the full detail record and pushes it to the view. Each navigation
 * method forwards to the view, and most of them pass the current user's itcode as "friendId" so
 * shared detail screens show the user's own data.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.bean.PeopleDetailBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IPeopleDetailModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.PeopleDetailModelImpl;
import com.valteren.newchat.view.IMineView;

public class MinePresenter extends BasePresenterImpl<IMineView> {
    private IPeopleDetailModel peopleDetailModel;

    public MinePresenter(Context context) {
        super(context);
        peopleDetailModel = new PeopleDetailModelImpl(getContext());
    }

    public void init() {
        // These values come from stored user info rather than the network, so they can be older
        // than what getUserInfo later delivers.
        getView().setHead(Constants.getUserInfo("picture_min", getContext()));
        getView().setUserName(Constants.getUserInfo("name", getContext()));
        getView().setEnterprise(Constants.getUserInfo("school_name", getContext()));
    }

    /**
     * 跳转到黑名单界面
     */
    public void jumpBlackListActivity() {
        getView().jumpBlackListActivity();
    }

    /**
     * 跳转到修改手机号界面
     */
    public void jumpChangePhoneActivity() {
        getView().jumpChangePhoneActivity();
    }

    /**
     * 跳转到设置界面
     */
    public void jumpSystemSettingActivity() {
        getView().jumpSystemSettingActivity();
    }

    /**
     * 跳转到意见反馈界面
     */
    public void jumpFeedBackActivity() {
        getView().jumpFeedBackActivity();
    }

    /**
     * 跳转到关注/粉丝界面
     */
    public void jumpFansActivity(String type) {
        // The caller's type string is passed through unchanged, next to the current user's id.
        Bundle bundle = new Bundle();
        bundle.putString("friendId", Constants.getUserInfo("itcode", getContext()));
        bundle.putString("type", type);
        getView().jumpFansActivity(bundle);
    }

    /**
     * 跳转到我的到访界面
     */
    public void jumpVisitActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", Constants.getUserInfo("itcode", getContext()));
        getView().jumpVisitActivity(bundle);
    }

    /**
     * 跳转到个人详情界面
     */
    public void jumpPeopleDetailActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", Constants.getUserInfo("itcode", getContext()));
        getView().jumpPeopleDetailActivity(bundle);
    }

    /**
     * 获取用户信息详情
     */
    public void getUserInfo() {
        String userId = Constants.getUserInfo("itcode",getContext());
        // The current user's id is sent in both id positions, so the detail returned is the user's
        // own. A failure is ignored and leaves the header values from init in place.
        this.peopleDetailModel.getFriendDetail(userId, userId, true, new OnResponseListener<PeopleDetailBean>() {
            @Override
            public void onSuccess(PeopleDetailBean bean) {
                bean.getUser();
                // The reply can arrive after the view has detached, so the update is skipped in
                // that case.
                if (isViewAttached()) {
                    getView().setData(bean.getUser());
                }
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }
}
