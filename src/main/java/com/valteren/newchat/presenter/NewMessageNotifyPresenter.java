/*
 * Keeps the notification settings screen in step with local preferences; the detail display, ring
 * and vibrate flags all default to on. The detail flag is a server setting and is written to
 * preferences only after the notify model confirms it. Ring and vibrate toggle locally and update
 * the view at once. setNightTime turns the stored quiet-hours range into a label for the view.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.INewMessageNotifyModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.NewMessageNotifyModelImpl;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.INewMessageNotifyView;

/**
 * 新消息通知Presenter
 */
public class NewMessageNotifyPresenter extends BasePresenterImpl<INewMessageNotifyView> {
    private INewMessageNotifyModel notifyModel;
    private SharedPreferencesUtils preferencesUtils;

    public NewMessageNotifyPresenter(Context context) {
        super(context);
        notifyModel = new NewMessageNotifyModelImpl(getContext());
        preferencesUtils = SharedPreferencesUtils.getInstance(getContext());
    }

    public void initData() {
        //通知显示消息详情（New）
        getView().setShowDetailCheck((Boolean) preferencesUtils.get("notification_type", true));//true 显示 false 不显示
        getView().setVoiceCheck((Boolean) preferencesUtils.get("isvoice", true));//铃声
        getView().setShockcCheck((Boolean) preferencesUtils.get("isshock", true));//震动
    }

    /**
     * 通知显示消息详情
     */
    public void setNotifyDetail() {
        // The value sent is the inverse of the stored flag: a stored true sends "off", and a
        // stored false sends "on".
        final String notifyValue = (Boolean) preferencesUtils.get("notification_type", true) ? "off" : "on";
        notifyModel.setNotify(Constants.getUserInfo("itcode", getContext()),
                notifyValue,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The stored flag flips only on success, so a failed request leaves
                        // preferences unchanged and the next call sends the same value again.
                        if (notifyValue.equals("off")) {
                            preferencesUtils.put("notification_type", false);
                        } else {
                            preferencesUtils.put("notification_type", true);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
    }

    /**
     * 设置铃声
     */
    public void setNotifyVoice() {
        // A local toggle with no server call. The default is true, so the first call turns ringing
        // off.
        if ((Boolean) preferencesUtils.get("isvoice", true)) {
            getView().setVoiceCheck(false);
            preferencesUtils.put("isvoice", false);
        } else {
            getView().setVoiceCheck(true);
            preferencesUtils.put("isvoice", true);
        }
    }

    /**
     * 设置震动
     */
    public void setNotifyShock() {
        if ((Boolean) preferencesUtils.get("isshock", true)) {
            getView().setShockcCheck(false);
            preferencesUtils.put("isshock", false);
        } else {
            getView().setShockcCheck(true);
            preferencesUtils.put("isshock", true);
        }
    }

    /**
     * 跳转夜间免打扰
     */
    public void jumpNightNoDisturbingActivity() {
        getView().jumpNightNoDisturbingActivity();
    }

    /**
     * 设置夜间免打扰时间
     */
    public void setNightTime() {
        // These defaults match those in NightNoDisturbingPresenter. Values are read as "HH:MM"
        // text, and the hour part must parse as an integer.
        String start_time = (String) preferencesUtils.get("start_time", "22:00");
        String stop_time = (String) preferencesUtils.get("stop_time", "06:00");
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getResources().getString(R.string.text_night_no_notified)).append("(").append(start_time);
        // Only hours above 12 get pm, so 12:30 is labelled am, and hours keep their 24-hour form.
        // Example with the defaults: the resource text followed by "(22:00pm-06:00am不提醒)".
        if (Integer.valueOf(start_time.split(":")[0]) > 12) {//大于12点pm
            sb.append("pm").append("-");
        } else {
            sb.append("am").append("-");
        }
        sb.append(stop_time);
        if (Integer.valueOf(stop_time.split(":")[0]) > 12) {
            sb.append("pm");
        } else {
            sb.append("am");
        }
        sb.append("不提醒").append(")");

        getView().setNightDisturbind(sb.toString());
    }
}
