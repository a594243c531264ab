/*
 * Shows the new-message notification settings: toggles for sound, vibration and message details,
 * plus a row that opens the night no-disturb screen. mPresenter.initData() runs once the views are
 * found, and the setXCheck methods let the toggles be set from outside. Each toggle click is
 * reported to the presenter. setNightTime runs on every resume, so the night row can be refreshed
 * after the user returns from that screen.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.NewMessageNotifyPresenter;
import com.valteren.newchat.view.INewMessageNotifyView;

public class NewMessageNotifyActivity extends BaseActivity<INewMessageNotifyView, NewMessageNotifyPresenter>
        implements INewMessageNotifyView, View.OnClickListener {

    private ToggleButton tb_voice;

    private ToggleButton tb_shock;

    private ToggleButton tb_showmsg;

    private TextView tv_night_set_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_message_notify;
    }

    @Override
    protected NewMessageNotifyPresenter initPresenter() {
        return new NewMessageNotifyPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        tb_voice = (ToggleButton) findViewById(R.id.tb_voice);
        tb_shock = (ToggleButton) findViewById(R.id.tb_shock);
        tb_showmsg = (ToggleButton) findViewById(R.id.tb_showmsg);
        tv_night_set_time = (TextView) findViewById(R.id.tv_night_set_time);
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        // A ToggleButton flips its own checked state before its click listener runs, so each
        // setNotify call happens with the toggle already showing the new value.
        tb_voice.setOnClickListener(this);
        tb_shock.setOnClickListener(this);
        tb_showmsg.setOnClickListener(this);
        tv_night_set_time.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.setNightTime();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tb_voice: //打开声音
                mPresenter.setNotifyVoice();
                break;

            case R.id.tb_shock: //打开震动
                mPresenter.setNotifyShock();
                break;

            case R.id.tb_showmsg: //显示详情
                mPresenter.setNotifyDetail();
                break;

            case R.id.tv_night_set_time: //夜间设置
                // The row goes through the presenter rather than opening the screen directly. The
                // view method jumpNightNoDisturbingActivity is what opens
                // NightNoDisturbingActivity.
                mPresenter.jumpNightNoDisturbingActivity();
                break;
        }
    }

    @Override
    public void jumpNightNoDisturbingActivity() {
        jumpActivity(NightNoDisturbingActivity.class);
    }

    @Override
    public void setVoiceCheck(boolean isCheck) {
        // setChecked changes only the checked state and does not fire the OnClickListener, so
        // setting a toggle from outside does not call back into the presenter.
        tb_voice.setChecked(isCheck);
    }

    @Override
    public void setShockcCheck(boolean isCheck) {
        tb_shock.setChecked(isCheck);
    }

    @Override
    public void setShowDetailCheck(boolean isCheck) {
        tb_showmsg.setChecked(isCheck);
    }

    @Override
    public void setNightDisturbind(String message) {
        tv_night_set_time.setText(message);
    }
}
