/*
 * Lets a presenter show whether a gesture password is set and change its visibility.
 */
package com.valteren.newchat.view;

/**
 * IGesturePasswordView Description: 手势密码视图接口
 */
public interface IGesturePasswordView extends IBaseView {

    void setGesturePwd(boolean isGesturePwd);

    void setGestureVisible(int visible);
}
