/*
 * A chat screen built on ChatActivity. It supplies the fixed values returned by getRecvType and
 * getGt, and adds a top-bar settings button. That button asks the presenter to open
 * SingleChatSettingActivity, and the presenter calls back with the bundle to pass on.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.presenter.SingleChatPresenter;
import com.valteren.newchat.view.ISingleChatView;

public class SingleChatActivity extends ChatActivity<ISingleChatView, SingleChatPresenter> implements ISingleChatView {

    @Override
    protected SingleChatPresenter initPresenter() {
        return new SingleChatPresenter(mContext);
    }

    @Override
    public void initListeners() {
        // Runs the base class's listener setup first, then adds the settings icon to the inherited
        // topbar.
        super.initListeners();
        topbar.setOnClickRightImageView(R.mipmap.icon_me_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpChatPersionSettingActivity();
            }
        });
    }

    @Override
    public String getRecvType() {
        return "u";
    }

    @Override
    public int getGt() {
        return 0;
    }

    @Override
    public void jumpChatPersionSettingActivity(Bundle bundle) {
        jumpActivity(SingleChatSettingActivity.class, bundle);
    }

}
