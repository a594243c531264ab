/*
 * Drives the change-phone-number screen: requesting an SMS code, running a countdown until it can
 * be requested again, and submitting the new number with the code. authCode checks the number and
 * a per-device request limit kept in SharedPreferences. It then asks for permissions, requests a
 * "ChangePhone" code and starts the shared CountDown. changePhoneNumber runs verify and submits.
 * On success it clears all preferences and resets the JPush alias. The alias callback stops the
 * countdown and opens the login screen. The presenter is the CountDown listener, so ticks update
 * the view's timer text.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChangePhoneNumberModel;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.ISettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChangePhoneNumberModelImpl;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.model.impl.SettingModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IChangePhoneNumberView;

import java.util.List;
import java.util.Set;

/**
 * 更改手机号
 */
public class ChangePhoneNumberPresenter extends BasePresenterImpl<IChangePhoneNumberView> implements CountDown.CountDownListener {

    /**
     * Three separate models are used: the login model for sending codes, the phone model for the
     * change itself, and the setting model.
     */
    private ILoginNewModel loginNewModel = new LoginNewModelImpl(getContext());
    private ISettingModel settingModel = new SettingModelImpl(getContext());
    private IChangePhoneNumberModel phoneNumberModel = new ChangePhoneNumberModelImpl(getContext());
    /**
     * One countdown is shared by every code request. The alias callback stops it so it cannot tick
     * after logout.
     */
    private CountDown countDown = new CountDown();



    public ChangePhoneNumberPresenter(Context context) {
        super(context);
        // Registering here means onTick and onFinish reach this presenter for every start of the
        // timer.
        countDown.setDownListener(this);
    }

    public void changePhoneNumber(){
        String result = verify();
        // verify returns "" when all checks pass. Any non-empty string is a message to show, and
        // the request is skipped.
        if (!TextUtils.isEmpty(result)){
         getView().showFailing(result);
        }else
        {
            phoneNumberModel.changePhoneNumber(getView().getUserName(), getView().getAuthCode(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    // The success text goes through showFailing, which is the only message channel
                    // the view offers here.
                    getView().showFailing(getString(R.string.text_phone_alter_success));
                    // The new number invalidates the session, so the user is logged out straight
                    // after the change succeeds.
                    logout();
                }

                @Override
                public void onFailed(String msg, String tag) {
                    getView().showFailing(msg);
                }
            });
        }
    }



    //验证码
    public void authCode(){
         if (TextUtils.isEmpty(getView().getUserName())){
             getView().showFailing(getString(R.string.text_input_phone_number));
         }else if (getView().getUserName().length()<11){
             getView().showFailing(getString(R.string.text_input_sure_phone_number));
         }else if (!SharedPreferencesUtils.getInstance(getContext()).isValidateCode(getContext(),"change_phone_auth_code_time","change_phone_auth_code_num")){
             getView().showFailing(getString(R.string.text_no_often_auth_code));
         }else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    loginNewModel.authCode(getView().getUserName(), "ChangePhone", new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            // The countdown starts and the request is recorded only after the
                            // server accepts the request. A failed send neither locks the button
                            // nor counts toward the limit.
                            countDown.start();
                            getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips));
                            // This records the request under the same two keys that isValidateCode
                            // reads, so later calls see it.
                            SharedPreferencesUtils.getInstance(getContext()).setValidateCode(getContext(),"change_phone_auth_code_time","change_phone_auth_code_num");
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().showFailing(msg);
                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }
    }





    /**
     * The checks are nested so the first failing one decides the message. An empty string means
     * the number and code are acceptable.
     */
    public String verify() {

        if (TextUtils.isEmpty(getView().getUserName())) {
                       return getString(R.string.text_input_phone_number);

        } else {
            // The number must pass StringUtils.isMobile and be exactly 11 characters. Both must
            // hold.
            if (!StringUtils.isMobile(getView().getUserName()) ||getView().getUserName().length()!=11) {
                               return getString(R.string.text_input_sure_phone_number);

            } else {
                if (TextUtils.isEmpty(getView().getAuthCode())) {
                                       return getString(R.string.text_please_input_auth_code);

                } else {
                    // Codes shorter than four characters are rejected, for example "123". Longer
                    // codes are not limited here.
                    if (getView().getAuthCode().length()<4) {
                                                return getString(R.string.text_please_input_sure_auth_code);

                    } else {
                        return "";

                    }

                }


            }

        }

    }

    /**
     * 退出登录
     */
    private void logout() {

        // Everything in SharedPreferences is cleared, including the code-request limit keys used
        // by authCode.
        SharedPreferencesUtils.getInstance(getContext()).clear();

        //极光清除别名
        JPushInterface.setAlias(getContext().getApplicationContext(), "", new TagAliasCall());
    }


    private class TagAliasCall implements TagAliasCallback {
        @Override
        public void gotResult(int i, String s, Set<String> set) {
            // Only results 0 and 6002 lead on to the login screen. Any other result leaves the
            // user on this screen with preferences already cleared.
            switch (i) {

                //清除成功或清除别名超时时
                case 0:
                case 6002:
                    //停止获取验证码倒计时
                    countDown.stop();

                    Intent intent = new Intent(getContext(), LoginNewActivity.class);
                    // NEW_TASK is needed because the intent may be started from a non-activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    JumpActivityUtils.getInstance(getContext()).jumpActivity(intent);
                    // The current activity is finished after the login screen is launched, so
                    // going back does not return to this screen.
                    ActivityUtils.finishActivity();
                    break;
                default:
                    break;
            }
        }
    }



    @Override
    public void onTick(int second) {
        if (isViewAttached()) {
            // For example, a tick of 30 sets the text_agen_auth_code text followed by "30s". Ticks
            // after the view detaches are dropped.
            getView().setTime(
                    String.format("%s%ds", getContext().getResources()
                            .getString(R.string.text_agen_auth_code), second));

        }
    }

    @Override
    public void onFinish() {
        // This restores the button colour, enables it and resets its label, but only while the
        // view is still attached.
        if (isViewAttached()) {
            getView().setCodeStatus(getContext().getResources().getColor(R.color.c_24C789));
            getView().setCodeEnable(true);
            getView().setTime(getContext().getResources().getString(R.string.text_get_code));
        }
    }
}
