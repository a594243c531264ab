/*
 * Decides where the welcome screen leads. init starts the session service when a login time is
 * stored. setBackground shows the guide image and then, after one second, opens home if an itcode
 * is stored or login otherwise, finishing the welcome activity if the view is still attached.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IWelcomeView;

public class WelcomePresenter extends BasePresenterImpl<IWelcomeView> {

    public WelcomePresenter(Context context) {
        super(context);
    }

    public void init(){
        // A value of 0 means no login time was saved, so the session service is not started.
        long time = (long)SharedPreferencesUtils.getInstance(getContext()).get("login_time", 0l);
        //判断是否有上次登录软件信息
        if (time != 0)
            JumpActivityUtils.getInstance(getContext()).jumpSessionService();
    }

    public void setBackground() {
        getView().setBackground(R.mipmap.icon_guidance);
        startDelayed();
    }

    private void startDelayed() {
        // The Handler binds to the calling thread's Looper, so setBackground must run on a thread
        // that has one, such as the main thread.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (!TextUtils.isEmpty(Constants.getUserInfo("itcode", getContext()))){
                    JumpActivityUtils.getInstance(getContext()).jumpHomeActivity();
                    if (isViewAttached()){
                        getView().finishActivity();
                    }

                }else {
                    JumpActivityUtils.getInstance(getContext()).jumpLoginActivity();
                    if (isViewAttached()){
                        getView().finishActivity();
                    }
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 1000L);
    }
}
