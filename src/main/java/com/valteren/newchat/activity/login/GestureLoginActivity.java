/*
 * Unlocks the app with a drawn gesture pattern. GestureLoginPresenter owns the pattern listener
 * and steers this screen through the prompt, pattern and animation setters, which update tv_prompt
 * and LockPatternView, including posting and cancelling a delayed clear of the pattern. The screen
 * is left in three ways: to HomeActivity, to ChangeGesturePasswordActivity for a forgotten
 * pattern, or to LoginActivity after every other open activity has been finished. The back key
 * also finishes every other activity before the normal key handling.
 */
package com.valteren.newchat.activity.login;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.mine.setting.ChangeGesturePasswordActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GestureLoginPresenter;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.view.IGestureLoginView;
import com.valteren.newchat.widget.LockPatternView;

import java.util.List;

public class GestureLoginActivity extends BaseActivity<IGestureLoginView, GestureLoginPresenter> implements IGestureLoginView, View.OnClickListener {

    private TextView tv_logout;
    private TextView tv_prompt, text_forget_password;
    private LockPatternView lock_pattern_view;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_gesture_login;
    }

    @Override
    protected GestureLoginPresenter initPresenter() {
        return new GestureLoginPresenter(mContext);

    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        lock_pattern_view = (LockPatternView) findViewById(R.id.lock_pattern_view);
        text_forget_password = (TextView) findViewById(R.id.text_forget_password);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
    }

    /**
     * Pattern events go to the listener object held in mPresenter.patternListener, so mPresenter
     * must already exist when this runs.
     */
    @Override
    public void initListeners() {
        // 忘记密码
        text_forget_password.setOnClickListener(this);
        // 退出登录
        tv_logout.setOnClickListener(this);

        // 手势图案密码
        lock_pattern_view.setOnPatternListener(mPresenter.patternListener);
    }

    /**
     * 设置提示语
     *
     * @param strId
     * @param textColorId
     */
    @Override
    public void setPromptTxt(int strId, int textColorId) {
        tv_prompt.setText(strId);
        // getColor resolves the colour resource id into an ARGB value before it is applied; an id
        // that names no colour resource makes it throw Resources.NotFoundException.
        tv_prompt.setTextColor(getResources().getColor(textColorId));
    }

    /**
     * 设置图案状态
     *
     * @param displayMode
     */
    @Override
    public void setPattern(LockPatternView.DisplayMode displayMode) {
        lock_pattern_view.setPattern(displayMode);
    }

    /**
     * post操作的清除类
     *
     * @param delayMillis
     */
    @Override
    public void postClearPatternRunnable(long delayMillis) {
        // The clear is posted on the pattern view with the given delay, so the drawn pattern stays
        // on screen for delayMillis before it is wiped, unless removePostClearPatternRunnable
        // cancels it first.
        lock_pattern_view.postClearPatternRunnable(delayMillis);
    }

    /**
     * 移除postClearPatternRunnable
     */
    @Override
    public void removePostClearPatternRunnable() {
        lock_pattern_view.removePostClearPatternRunnable();
    }

    /**
     * 设置动画
     *
     * @param animation
     */
    @Override
    public void startAnimation(Animation animation) {
        tv_prompt.startAnimation(animation);
    }

    @Override
    public void finishAllActivity() {
        // ActivityUtils.getActivityList supplies the open activities, and each one other than this
        // is finished; with a home screen, a settings screen and this screen open, only this
        // screen remains.
        List<Activity> mItems = ActivityUtils.getActivityList();
        for (Activity activity : mItems) {
            // This activity is skipped so that it can still carry out the next step, such as
            // jumpLoginActivity, after the others are closed.
            if (!activity.equals(this)) {
                activity.finish();
            }
        }

    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
    }

    @Override
    public void jumpLoginActivity() {
        // LoginActivity is started before this activity finishes, so the login screen replaces
        // this one.
        jumpActivity(LoginActivity.class);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        // For logout, the presenter is first asked to finish every other activity and only then to
        // open LoginActivity, which also finishes this screen; the forgot-pattern branch leaves
        // for the change screen and closes this one.
        switch (view.getId()) {
            // 忘记手势密码
            case R.id.text_forget_password:
                jumpActivity(ChangeGesturePasswordActivity.class);
                this.finish();
                break;
            // 退出登录
            case R.id.tv_logout:
                // 销毁所有activity
                mPresenter.finishAllActivity();
                // 转跳登录页
                mPresenter.jumpLoginActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first finishes every other activity, then super applies the usual key handling
            // and its return value is passed on.
            mPresenter.finishAllActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
