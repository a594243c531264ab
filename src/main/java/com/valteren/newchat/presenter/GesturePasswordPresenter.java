/*
 * Keeps the gesture-password switch in the shared preference gesture_status, which defaults to
 * false when unset. initData copies the stored value into the view, and setGestureVisible flips
 * it, saves the new value and updates the switch and the gesture area together.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IGesturePasswordView;

public class GesturePasswordPresenter extends BasePresenterImpl<IGesturePasswordView> {
    private SharedPreferencesUtils preferencesUtils;
    private boolean isGesture = false;

    public GesturePasswordPresenter(Context context) {
        super(context);
        preferencesUtils = SharedPreferencesUtils.getInstance(getContext());
    }

    public void initData() {
        boolean toggleButton = (boolean) preferencesUtils.get("gesture_status", false);
        if (toggleButton) {
            getView().setGesturePwd(true);
            getView().setGestureVisible(View.VISIBLE);
        } else {
            getView().setGesturePwd(false);
            getView().setGestureVisible(View.GONE);
        }
    }

    public void setGestureVisible() {
        boolean toggleButton = (boolean) preferencesUtils.get("gesture_status", false);
        if (toggleButton) {
            // The new value is written before the view changes, so a later initData shows the same
            // state.
            preferencesUtils.put("gesture_status", false);
            getView().setGestureVisible(View.GONE);
            getView().setGesturePwd(false);
        } else {
            preferencesUtils.put("gesture_status", true);
            getView().setGesturePwd(true);
            getView().setGestureVisible(View.VISIBLE);
        }
    }
}
