/*
 * Group chat screen. It extends ChatActivity with a settings icon, a back button that can return
 * to the home screen, a group-entry refresh on every resume, and jumps to the group collection and
 * notification screens. It reports group type 1, receive type "g" and gt 1.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.presenter.GroupChatPresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IGroupChatView;

/**
 * 功能：群聊界面
 */

public class GroupChatActivity extends ChatActivity<IGroupChatView, GroupChatPresenter> implements IGroupChatView {

    @Override
    protected GroupChatPresenter initPresenter() {
        return new GroupChatPresenter(mContext);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        topbar.setOnClickRightImageView(R.mipmap.icon_me_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到群设置界面
                mPresenter.jumpGroupChatSettingActivity();
            }
        });

        topbar.setBackListener(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to the home screen only when the launch bundle set "isHome". Otherwise the
                // screen just finishes.
                if (getIsHome()) {
                    // 跳转到首页
                    JumpActivityUtils.getInstance(mContext).jumpHomeActivity();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen, so the group entry
        // is fetched again each time.
        mPresenter.getGroupEntry();
    }

    @Override
    public boolean getIsHome() {
        // A missing "isHome" key counts as false.
        return getBundle().getBoolean("isHome",false);
    }

    @Override
    public void setRightImage(int resId) {
        topbar.setIvRightImage(resId);
    }

    @Override
    public int getGroupType() {
        return 1;
    }

    @Override
    public void jumpGroupChatSettingActivity(Bundle bundle) {
        jumpActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public void jumpGroupCollectActivity(Bundle bundle) {
        jumpActivity(GroupCollectActivity.class, bundle);
    }

    @Override
    public void jumpGroupNotificationActivity(Bundle bundle) {
        jumpActivity(GroupNotificationActivity.class, bundle);
    }

    @Override
    public String getRecvType() {
        return "g";
    }

    @Override
    public int getGt() {
        // gt 1 makes getSpanCount return 2 columns.
        return 1;
    }
}
