/*
 * Settings screen for a chat with one friend. All clickable views share the single onClick, which
 * routes each click by view id to a presenter action. The presenter answers through the jump
 * methods, which open other screens with the bundle it built. It also answers through setData,
 * setTopChat and setNoDisturbing, which fill in the header and the toggle states. The room and
 * friend ids come from the bundleParam bundle in the launching intent.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.SingleChatSettingPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.view.ISingleChatSettingView;

public class SingleChatSettingActivity extends BaseActivity<ISingleChatSettingView, SingleChatSettingPresenter> implements ISingleChatSettingView, View.OnClickListener {
    private ImageView iv_head,iv_add_friend;
    private TextView tv_name,tv_find_log;
    private ToggleButton  ib_top_chat,ib_no_disturb;
    private Button btn_delete_friend;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat_persion_setting;
    }

    @Override
    protected SingleChatSettingPresenter initPresenter() {
        return new SingleChatSettingPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        iv_head = (ImageView) findViewById(R.id.iv_head_pic);
        iv_add_friend = (ImageView) findViewById(R.id.iv_add_friend);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_find_log = (TextView) findViewById(R.id.tv_find_log);
        ib_top_chat = (ToggleButton) findViewById(R.id.ib_top_chat);
        ib_no_disturb = (ToggleButton) findViewById(R.id.ib_no_disturb);
        btn_delete_friend = (Button) findViewById(R.id.btn_delete_friend);
    }

    @Override
    public void initListeners() {
        iv_head.setOnClickListener(this);
        iv_add_friend.setOnClickListener(this);
        tv_find_log.setOnClickListener(this);
        ib_top_chat.setOnClickListener(this);
        ib_no_disturb.setOnClickListener(this);
        btn_delete_friend.setOnClickListener(this);
        // Called last, so every view is found and wired before the presenter starts filling them
        // through setData and the toggle setters.
        mPresenter.initData();
    }

    @Override
    public void onClick(View v) {
        // Any view id not listed is ignored. The add-friend icon and the delete button do not act
        // directly; the presenter decides what to open or show.
        switch (v.getId()) {
            case R.id.iv_head_pic:
                mPresenter.jumpPeopleDetailActivity();
                break;
            case R.id.iv_add_friend:
                mPresenter.jumpLookSchoolMateActivity();
                break;
            case R.id.tv_find_log:
                mPresenter.jumpSearchChatHistoryActivity();
                break;
            case R.id.ib_top_chat:
                mPresenter.setStick();
                break;
            case R.id.ib_no_disturb:
                mPresenter.setDisturbing();
                break;
            case R.id.btn_delete_friend:
                mPresenter.showDialog();
                break;
        }
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class,bundle);
    }

    @Override
    public void jumpChooseUserActivity(Bundle bundle) {
        jumpActivity(ChooseUserOldActivity.class,bundle);
    }

    @Override
    public void jumpSearchChatHistoryActivity(Bundle bundle) {
        jumpActivity(SearchChatHistoryActivity.class,bundle);
    }

    @Override
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
    }


    /**
     * Both id getters require the launching intent to carry a bundleParam bundle. Without it,
     * getBundleExtra returns null and the getString call throws.
     */
    @Override
    public String getRoomId() {
        return getIntent().getBundleExtra("bundleParam").getString("roomId");
    }

    @Override
    public String getFriendId() {
        return getIntent().getBundleExtra("bundleParam").getString("friendId");
    }

    @Override
    public void setData(PeopleInfoBean bean) {
        LoadImage.displayCircle(mContext,bean.getFace(),Constants.getUserDefaultHead(true),iv_head);
        tv_name.setText(bean.getUserNameEn());

    }

    @Override
    public void setTopChat(boolean isTop) {
        // setChecked does not fire the OnClickListener, so syncing the toggle from the presenter
        // does not loop back into setStick.
        ib_top_chat.setChecked(isTop);
    }

    @Override
    public void setNoDisturbing(boolean isSet) {
        // As with setTopChat, changing the checked state here does not trigger setDisturbing
        // again.
        ib_no_disturb.setChecked(isSet);
    }

    /**
     * Opens the same ChooseUserOldActivity as jumpChooseUserActivity.
     */
    @Override
    public void jumpLookSchoolMateActivity(Bundle bundle) {

        jumpActivity(ChooseUserOldActivity.class,bundle);

    }
}
