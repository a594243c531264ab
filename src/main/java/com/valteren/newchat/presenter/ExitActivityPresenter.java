/*
 * Logs the user out. It clears all shared preferences, then sets the JPush alias to an empty
 * string, and finishes the activity only when the alias callback reports code 0 or 6002.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valteren.newchat.model.ISettingModel;
import com.valteren.newchat.model.impl.SettingModelImpl;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IExitActivityView;

import java.util.Set;

public class ExitActivityPresenter extends BasePresenterImpl<IExitActivityView> {
    private ISettingModel settingModel;

    public ExitActivityPresenter(Context context) {
        super(context);
        settingModel = new SettingModelImpl(getContext());
    }

    public void logout() {
        // Preferences are cleared before the alias request and regardless of its outcome.
        SharedPreferencesUtils.getInstance(getContext()).clear();
        // The application context is passed to JPush, not the presenter's own context.
        JPushInterface.setAlias(getContext().getApplicationContext(), "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // Any code other than 0 or 6002 leaves the activity open, with nothing shown.
                switch (code){
                    case 0:
                    case 6002:
                        getView().finishActivity();
                        break;
                        default:
                            break;
                }
            }
        });

    }


}
