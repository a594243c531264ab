/*
 * Checks a drawn lock pattern against the gesture password stored under gesture_pwd and updates
 * the screen to match. The view registers patternListener on its LockPatternView, and a completed
 * pattern is mapped to a Status. updateStatus then turns that status into prompt text, a display
 * mode, a shake animation and a delayed clear, or into navigation to the home screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.LockPatternUtil;
import com.valteren.newchat.view.IGestureLoginView;
import com.valteren.newchat.widget.LockPatternView;

import java.util.List;

public class GestureLoginPresenter extends BasePresenterImpl<IGestureLoginView> {

    /**
     * Delay in milliseconds before a wrongly drawn pattern is cleared from the lock view.
     */
    private static final long DELAYTIME = 600L;

    public GestureLoginPresenter(Context context) {
        super(context);
    }

    public void finishAllActivity() {
        getView().finishAllActivity();
    }

    public void jumpLoginActivity() {
        getView().jumpLoginActivity();
    }

    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // 取消之前的将密码重置为默认的runnable,便于数据刷新
            getView().removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern leaves the status unchanged.
            if (pattern != null) {
                // 如果与本地手势密码相同，则更新状态为正确，否则为错误
                if (LockPatternUtil.checkPattern(
                        pattern,
                        Constants.getUserInfo("gesture_pwd",getContext())
                )) {
                    updateStatus(Status.CORRECT);
                }
                else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };


    public void setStatus() {

    }

    public void updateStatus(Status status) {
        // 根据状态组织UI相关展示
        switch (status) {
            case DEFAULT: // 默认状态
                getView().setPromptTxt(status.strId, status.colorId);
                getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR: // 错误状态
                getView().setPromptTxt(status.strId, status.colorId);
                getView().setPattern(LockPatternView.DisplayMode.ERROR);
                Animation shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
                // The delayed clear is posted before the shake starts; onPatternStart removes it
                // if the user begins a new pattern within the 600 ms, so the new drawing is not
                // wiped.
                getView().postClearPatternRunnable(DELAYTIME);
                getView().startAnimation(shakeAnimation);
                break;
            case CORRECT: // 正确状态
                // The if has no braces, so it guards only jumpHomeActivity: the home screen opens
                // only when ActivityUtils finds no HomeActivity, while finishActivity runs in both
                // cases.
                if (! ActivityUtils.isHasActivityByClass(HomeActivity.class))
                getView().jumpHomeActivity();
                getView().finishActivity();
                break;
        }
    }

    /**
     * Each status pairs a prompt string with a text colour; for DEFAULT and ERROR, updateStatus
     * passes both to setPromptTxt.
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.text_gesture_pattern, R.color.grey_a5a5a5),

        //密码输入正确
        CORRECT(R.string.text_gesture_correct, R.color.grey_a5a5a5),

        //与之前保存的密码不一致
        ERROR(R.string.text_gesture_pwd_error, R.color.black);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }
}
