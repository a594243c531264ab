/*
 * Drives gesture-pattern setup and change. init decides whether the old pattern must be checked
 * first, and patternListener moves through the stages on each completed draw. Two fields hold the
 * stage: a non-empty pwdStr means the old pattern is still to be verified, and a non-null
 * mChosenPattern means a first new pattern awaits confirmation. updateStatus turns each outcome
 * into a Status, whose string and color set the prompt. It then resets the pattern view, starts
 * the shake on errors, or on a confirmed match saves the pattern and goes home.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.LockPatternUtil;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IChangeGesturePasswordView;
import com.valteren.newchat.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class ChangeGesturePasswordPresenter extends BasePresenterImpl<IChangeGesturePasswordView> {

    /**
     * Delay passed to the view's postClearPatternRunnable before a drawn pattern is cleared.
     */
    private static final long DELAYTIME = 600;
    private String pwdStr;
    private Animation shakeAnimation;
    /**
     * Null until a first new pattern is accepted; then it holds its own copy of that draw for the
     * confirmation step.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    /**
     * Each status pairs the prompt string resource with the prompt color resource that
     * updateStatus applies.
     */
    private enum Status {
        //默认的状态，刚开始的时候（初始化状态）
        DEFAULT(R.string.text_gesture_pattern, R.color.grey_a5a5a5),

        //第一次记录成功
        CORRECT(R.string.text_gesture_pattern_again, R.color.grey_a5a5a5),

        //连接数过少，连接数要大于4
        LESSERROR(R.string.text_gesture_error, R.color.red_f4333c),

        //二次确认密码的时候，两次不一致
        CONFIRMERROR(R.string.text_gesture_pwd_error, R.color.red_f4333c),

        //二次确认密码的时候，两次一致
        CONFIRMCORRECT(R.string.text_setting_success, R.color.grey_a5a5a5),

        //更改手势密码界面ui
        UPDATA(R.string.text_draw_old_gesture_pwd, R.color.grey_a5a5a5),

        //验证旧密码输入错误
        EEROR(R.string.text_gesture_pwd_error, R.color.red_f4333c);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int  colorId;
    }
    public LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // A new draw cancels any pending clear, so the delayed reset cannot wipe the pattern
            // being drawn.
            getView().removePostClearPatternRunnable();
            getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A first draw needs at least 5 cells; a shorter one gets the LESSERROR prompt.
            if (mChosenPattern == null && pattern.size() > 4) {
                getView().postClearPatternRunnable(DELAYTIME);
                // While the old pattern is still being verified, the draw is checked against the
                // stored string rather than saved.
                if (!TextUtils.isEmpty(pwdStr)) {
                    // A match of the old pattern lets the next draws record the new one.
                    if (LockPatternUtil.checkPattern(pattern, pwdStr)) {
                        pwdStr = null;
                        updateStatus(Status.DEFAULT, pattern);
                    } else {
                        updateStatus(Status.EEROR, pattern);
                    }
                } else {
                    mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                    updateStatus(Status.CORRECT, pattern);
                }
            } else if (mChosenPattern == null) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                // Confirmation compares the lists element by element, in order, via List.equals. A
                // mismatch keeps mChosenPattern, so the user can retry confirming the same first
                // pattern, and no length check applies here.
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };
    public ChangeGesturePasswordPresenter(Context context) {
        super(context);
    }

    public void init() {
        // Creating a pattern skips verification because pwdStr stays null. Changing one loads the
        // stored gesture_pwd; an empty value also skips verification, since onPatternComplete
        // tests TextUtils.isEmpty.
        if (getView().isCreateGesturePwd()){
            getView().setTitle(getContext().getResources().getString(R.string.text_set_gesture_pwd));
            getView().setForgetPwdVisible(View.GONE);
        }else{
            getView().setTitle(getContext().getResources().getString(R.string.text_alter_gesture_pwd));
            getView().setForgetPwdVisible(View.VISIBLE);
            pwdStr = Constants.getUserInfo("gesture_pwd", getContext());
            getView().setTextViewPrompt(getContext().getResources().getString(R.string.text_draw_old_gesture_pwd));
        }
    }

    public void setStatus() {

    }


    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // Prompt color and text come from the status. A fresh shake animation is loaded on every
        // call, though only the error statuses start it.
        getView().setTextViewColor(getContext().getResources().getColor(status.colorId));
        getView().setTextViewPrompt(status.strId);
        shakeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        switch (status) {
            case DEFAULT:
                getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                // Shows the just-accepted first pattern in the indicator, then resets the pattern
                // view to default for the confirmation draw.
                updateLockPatternIndicator();
                getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                // A mismatch is shown in error mode, cleared after DELAYTIME, and starts the
                // shake.
                getView().setPattern(LockPatternView.DisplayMode.ERROR);
                getView().postClearPatternRunnable(DELAYTIME);
                getView().startAnimation(shakeAnimation);
                break;
            case CONFIRMCORRECT:
                // The confirmed pattern is what GestureLoginActivity unlocks with.
                SharedPreferencesUtils.getInstance(getContext()).put("gesture_pwd", LockPatternUtil.patternToString(pattern));
                getView().jumpHomeActivity();
                break;
            case EEROR:
                getView().setPattern(LockPatternView.DisplayMode.ERROR);
                getView().postClearPatternRunnable(DELAYTIME);
                getView().startAnimation(shakeAnimation);
                break;
            case LESSERROR:
                getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                getView().startAnimation(shakeAnimation);
                break;
            case UPDATA:
                getView().setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            default:
                break;
        }
    }

    private void updateLockPatternIndicator(){
        if (mChosenPattern != null)
            ((IChangeGesturePasswordView) getView()).setIndicator(mChosenPattern);
    }
}
