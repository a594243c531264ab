/*
 * Shows one service number's details and lets the user follow or unfollow it and flip its toggle.
 * The service key "pn" and the title are read from the bundle that getBundle returns.
 * ServiceNumberDetailPresenter fetches the detail each time the screen resumes and pushes results
 * back through setData, setAttention and setTitleName. The two click handlers only forward to the
 * presenter, and any change to the screen comes back through those callbacks. finishActivity
 * closes the screen with result code 1000, and jumpServiceNumberActivity opens
 * ServiceNumberChatActivity with a bundle the caller supplies.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.presenter.ServiceNumberDetailPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.view.IServiceNumberDetailView;
import com.valteren.newchat.widget.TopBarView;

public class ServiceNumberDetailActivity extends BaseActivity<IServiceNumberDetailView, ServiceNumberDetailPresenter> implements IServiceNumberDetailView, View.OnClickListener {

    private ImageView iv_icon;
    private TextView tv_title, tv_service_type, tv_desc;
    private ToggleButton tb_switch;
    private Button bt_attention;
    private TopBarView topbar;

    @Override
    protected ServiceNumberDetailPresenter initPresenter() {
        return new ServiceNumberDetailPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_number_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // setTitleName writes to topbar, so these lookups must run before anything can call it,
        // including the presenter's setTitle below.
        topbar = (TopBarView) findViewById(R.id.topbar);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_service_type = (TextView) findViewById(R.id.tv_service_type);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tb_switch = (ToggleButton) findViewById(R.id.tb_switch);
        bt_attention = (Button) findViewById(R.id.bt_attention);

        mPresenter.setTitle();
    }

    @Override
    public void initListeners() {
        tb_switch.setOnClickListener(this);
        bt_attention.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData repeats the detail request every time the screen
        // returns to the front, so follow state and toggle state are reloaded.
        mPresenter.getServiceNumberDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_attention:
                mPresenter.subscribeCancelService();
                break;
            // The toggle is driven by its click listener, not a checked-change listener, so
            // setChecked in setData never triggers setForbiddenServiceMsg.
            case R.id.tb_switch:
                mPresenter.setForbiddenServiceMsg();
                break;
        }
    }

    @Override
    public String getPn() {
        return getBundle().getString("pn");
    }

    @Override
    public String getTitleName() {
        return getBundle().getString("title");
    }

    @Override
    public void setTitleName(String title) {
        topbar.setTitle(title);
    }

    @Override
    public void setData(SchoolServiceBean bean) {
        LoadImage.displayCircle(mContext, bean.getPhoto(), R.mipmap.ic_launcher, iv_icon);

        // A false isAttention shows the follow label and a true one shows the cancel label;
        // setAttention can later replace this text with any string.
        if (!bean.isAttention()) {
            bt_attention.setText(R.string.text_pm_follow);
        } else {
            bt_attention.setText(R.string.text_pm_cancel);
        }

        tb_switch.setChecked(bean.isIs_screen());
        tv_desc.setText(bean.getMemo());
        tv_title.setText(bean.getName());
        // "global" shows the special label and "private" shows the private label. Any other
        // string, such as "school", gets the public label, and because the match is case-sensitive
        // "Global" does too.
        if (bean.getType().equals("global")) {
            tv_service_type.setText(R.string.text_special_service_number);
        } else if (bean.getType().equals("private")) {
            tv_service_type.setText(R.string.text_private_service_number);
        } else {
            tv_service_type.setText(R.string.text_public_service_number);
        }
    }

    @Override
    public void setAttention(String str) {
        bt_attention.setText(str);
    }

    @Override
    public void jumpServiceNumberActivity(Bundle bundle) {
        jumpActivity(ServiceNumberChatActivity.class, bundle);
    }

    @Override
    public void finishActivity() {
        // The caller gets result code 1000 in its onActivityResult before this screen closes.
        setResult(1000);
        finish();
    }
}
