/*
 * A lock-pattern screen whose logic lives in ChangeGesturePasswordPresenter. The activity finds
 * its views, starts the presenter and attaches the presenter's patternListener to the
 * LockPatternView. Through setters it then lets the presenter change the prompt text, colour and
 * animation, the indicator, the forgot-password link, the title and the pattern display mode. The
 * create or change mode comes from the boolean intent extra "isCreate", which defaults to false.
 * The views must be assigned in initSubViews before initListeners dereferences them.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ChangeGesturePasswordPresenter;
import com.valteren.newchat.view.IChangeGesturePasswordView;
import com.valteren.newchat.widget.LockPatternIndicator;
import com.valteren.newchat.widget.LockPatternView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class ChangeGesturePasswordActivity extends BaseActivity<IChangeGesturePasswordView, ChangeGesturePasswordPresenter> implements IChangeGesturePasswordView,View.OnClickListener{


    private TopBarView topbar;
    private TextView tv_prompt,tv_forget_password;
    private LockPatternView lock_pattern_view;
    private LockPatternIndicator lock_patter_indicator;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_gesture_password;
    }

    @Override
    protected ChangeGesturePasswordPresenter initPresenter() {
        return new ChangeGesturePasswordPresenter(mContext);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        lock_pattern_view = (LockPatternView) findViewById(R.id.lock_pattern_view);
        lock_patter_indicator = (LockPatternIndicator) findViewById(R.id.lock_patter_indicator);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

        // init runs only after every view is assigned, so any setter it calls has a target.
        mPresenter.init();
    }


    @Override
    public void initListeners() {
        // Pattern events go straight to the presenter's listener, not through the activity, so
        // mPresenter must already exist here.
        lock_pattern_view.setOnPatternListener(mPresenter.patternListener);
        tv_forget_password.setOnClickListener(this);
    }

    @Override
    public void postClearPatternRunnable(long duration) {
        // The pattern view clears the drawn pattern after the given duration;
        // removePostClearPatternRunnable cancels a clear that is still pending.
        lock_pattern_view.postClearPatternRunnable(duration);
    }

    @Override
    public void removePostClearPatternRunnable() {
        lock_pattern_view.removePostClearPatternRunnable();
    }

    @Override
    public void setPattern(LockPatternView.DisplayMode patternViewMode) {
        lock_pattern_view.setPattern(patternViewMode);
    }

    @Override
    public void setTextViewPrompt(int prompt) {
        // The int overload takes a string resource id.
        tv_prompt.setText(prompt);
    }

    @Override
    public void setTextViewPrompt(String prompt) {
        tv_prompt.setText(prompt);
    }

    @Override
    public void setTextViewColor(int colorId) {
        // TextView.setTextColor takes a colour value, not a colour resource id, so callers must
        // pass a resolved colour.
        tv_prompt.setTextColor(colorId);
    }

    @Override
    public void startAnimation(Animation animation) {
        tv_prompt.startAnimation(animation);
    }

    @Override
    public void setIndicator(List<LockPatternView.Cell> chosenPattern) {
        lock_patter_indicator.setIndicator(chosenPattern);
    }

    @Override
    public void setForgetPwdVisible(int visibility) {
        tv_forget_password.setVisibility(visibility);
    }

    @Override
    public void setTitle(String title) {
        topbar.setTitle(title);
    }

    @Override
    public boolean isCreateGesturePwd() {
        return getIntent().getBooleanExtra("isCreate",false);
    }

    @Override
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }
}
