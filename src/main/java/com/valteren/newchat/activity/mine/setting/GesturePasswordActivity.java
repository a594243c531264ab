/*
 * A settings screen with a toggle for the gesture password and a row for changing it.
 * GesturePasswordPresenter drives the screen through setGestureVisible and setGesturePwd. Those
 * show or hide the change row and set the toggle's checked state. The presenter's initData runs
 * after both views are found, so those setters have targets.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GesturePasswordPresenter;
import com.valteren.newchat.view.IGesturePasswordView;

public class GesturePasswordActivity extends BaseActivity<IGesturePasswordView, GesturePasswordPresenter> implements IGesturePasswordView, View.OnClickListener {

    private ToggleButton tb_switch_open;
    private LinearLayout ll_alter_gesture;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gesture_password;
    }

    @Override
    protected GesturePasswordPresenter initPresenter() {
        return new GesturePasswordPresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        tb_switch_open = (ToggleButton) findViewById(R.id.tb_switch_open);
        ll_alter_gesture = (LinearLayout) findViewById(R.id.ll_alter_gesture);

        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        tb_switch_open.setOnClickListener(this);
        ll_alter_gesture.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alter_gesture:
                // No extras are passed, so isCreate reads false in ChangeGesturePasswordActivity.
                jumpActivity(ChangeGesturePasswordActivity.class);
                break;
            case R.id.tb_switch_open:
                // ToggleButton flips its checked state before the click listener runs, so the
                // toggle already shows the new state when the presenter is asked.
                mPresenter.setGestureVisible();
                break;
        }
    }

    @Override
    public void setGestureVisible(int visibility) {
        ll_alter_gesture.setVisibility(visibility);
    }

    @Override
    public void setGesturePwd(boolean isFlag) {
        tb_switch_open.setChecked(isFlag);
    }

}
