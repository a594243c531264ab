/*
 * Drives the settings screen: it shows the app version, forwards to the message-notify screen, and
 * runs logout after confirmation. Logout goes from the dialog's confirm button to the model's
 * loginout call; both its success and failure paths lead to clearLogin. clearLogin hides loading,
 * wipes the stored preferences and resets the push alias, and the screen closes only from that
 * alias callback.
 */
package com.valteren.newchat.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.ISettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SettingModelImpl;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.ISettingView;

import java.util.Set;

/**
 * 设置
 */
public class SettingPresenter extends BasePresenterImpl<ISettingView> {

    private ISettingModel settingModel;

    public SettingPresenter(Context context) {
        super(context);
        settingModel = new SettingModelImpl(getContext());
    }

    public void setCurrentVersion() {
        getView().setCurrentVersion(DeviceUtils.getVersion(getContext()));
    }

    public void jumpNewMsgNotifyActivity() {
        getView().jumpNewMsgNotifyActivity();
    }

    /**
     * 退出登录前确认
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.text_prompt));
        builder.setMessage(getString(R.string.text_prompt_logout));
        builder.setPositiveButton(getString(R.string.text_ensure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before logout starts, so it is gone when the loading
                // indicator appears.
                dialog.dismiss();
                logout();
            }
        });
        builder.setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The server forgets the push alias first; the local session ends whatever it answers, then
     * the alias is cleared on the device and the screen goes back to login.
     */
    private void logout() {
        // The second argument replaces '@', '.' and '-' with '_' in turn, e.g. "a.b@c-d" becomes
        // "a_b_c_d".
        String itcode = Constants.getUserInfo("itcode", getContext());
        // Loading is hidden in clearLogin, which both listener paths call, so it never stays up
        // after the server answers.
        getView().showLoading();
        settingModel.loginout(itcode, itcode.replace("@", "_").replace(".", "_").replace("-", "_"), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                clearLogin();
            }

            @Override
            public void onFailed(String msg, String tag) {
                clearLogin();
            }
        });
    }

    private void clearLogin() {
        getView().hideLoading();
        // Everything the preferences helper stores is cleared before the alias reset.
        SharedPreferencesUtils.getInstance(getContext()).clear();
        JPushInterface.setAlias(getContext().getApplicationContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // 清除成功或清除别名超时
                if (code == 0 || code == 6002) {
                    // For any other result code the screen stays open, with loading already
                    // hidden.
                    getView().finishActivity();
                }
            }
        });
    }
}
