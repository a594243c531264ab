/*
 * Discussion-group chat screen. It reuses ChatActivity and adds a settings icon in the top bar
 * that asks the presenter to open GroupChatSettingActivity.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.presenter.DiscussionGroupChatPresenter;
import com.valteren.newchat.view.IDiscussionGroupChatView;

/**
 * 功能：讨论组聊天界面
 */

public class DiscussionGroupChatActivity extends ChatActivity<IDiscussionGroupChatView, DiscussionGroupChatPresenter>
        implements IDiscussionGroupChatView{
    @Override
    protected DiscussionGroupChatPresenter initPresenter() {
        return new DiscussionGroupChatPresenter(mContext);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        topbar.setOnClickRightImageView(R.mipmap.icon_me_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到讨论组设置界面
                mPresenter.jumpGroupChatSettingActivity();
            }
        });
    }

    @Override
    public void jumpGroupChatSettingActivity(Bundle bundle) {
        jumpActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public int getGroupType() {
        // The discussion group reports group type 2 and gt 2, where GroupChatActivity reports 1.
        // Both report receive type "g". A gt of 2 gives a two-column menu in getSpanCount.
        return 2;
    }

    @Override
    public String getRecvType() {
        return "g";
    }

    @Override
    public int getGt() {
        return 2;
    }
}
