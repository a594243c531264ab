/*
 * Contract for gesture login: a presenter sets prompt text and color, display mode and animation,
 * schedules or cancels clearing the pattern, and goes home, to login, or finishes one or all
 * activities.
 */
package com.valteren.newchat.view;

import android.view.animation.Animation;

import com.valteren.newchat.widget.LockPatternView;

/**
 * IGestureLoginView Description: 手势登录视图接口
 */
public interface IGestureLoginView extends IBaseView {

    void startAnimation(Animation animation);

    void jumpHomeActivity();

    void jumpLoginActivity();

    void finishActivity();

    void setPromptTxt(int msgId, int colorId);

    void setPattern(LockPatternView.DisplayMode displayMode);

    void postClearPatternRunnable(long delay);

    void removePostClearPatternRunnable();

    void finishAllActivity();
}
