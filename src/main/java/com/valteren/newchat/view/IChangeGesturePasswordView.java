/*
 * Contract for the screen where a gesture pattern is drawn to create or change a password: a
 * presenter updates the indicator, prompt text and color, display mode, animation and title, then
 * goes home.
 */
package com.valteren.newchat.view;

import android.view.animation.Animation;

import com.valteren.newchat.widget.LockPatternView;

import java.util.List;

/**
 * IChangeGesturePasswordView Description: 更改手势密码的接口
 */
public interface IChangeGesturePasswordView extends IBaseView {

    void jumpHomeActivity();

    void setIndicator(List<LockPatternView.Cell> cellList);

    void setTextViewPrompt(String promptText);

    void setTextViewPrompt(int resId);

    void setTextViewColor(int resId);

    void removePostClearPatternRunnable();

    /**
     * The delay is in milliseconds, and removePostClearPatternRunnable cancels a pending clear.
     */
    void postClearPatternRunnable(long delayMillis);

    void setPattern(LockPatternView.DisplayMode displayMode);

    void startAnimation(Animation animation);

    void setTitle(String title);

    void setForgetPwdVisible(int visible);

    boolean isCreateGesturePwd();

}
