/*
 * Resets a password using a code sent by SMS. authCode checks the phone number and a send limit
 * kept in shared preferences, then, once the permission is granted, requests a "ResetPwd" code. A
 * sent code starts the countdown and records the send. The presenter is the countdown's listener:
 * onTick shows the remaining seconds and onFinish restores the code button. resetPwd runs verify,
 * then submits the phone, password and code; success stops the countdown and closes the screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IFoundPwdModel;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FoundPwdModelImpl;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IFoundPwdView;

import java.util.List;

public class FoundPwdPresenter extends BasePresenterImpl<IFoundPwdView> implements CountDown.CountDownListener{
    private ILoginNewModel loginNewModel = new LoginNewModelImpl(getContext());
    private IFoundPwdModel foundPwdModel = new FoundPwdModelImpl(getContext());
    /**
     * Its listener is set in the constructor, so ticks and the finish call arrive at onTick and
     * onFinish.
     */
    private CountDown countDown = new CountDown();

    public FoundPwdPresenter(Context context){
        super(context);
        countDown.setDownListener(this);
    }

    public void resetPwd() {
        // verify returns the first rule that fails as a message, or an empty string when all pass.
        String prompt = verify();
        if (!TextUtils.isEmpty(prompt)) {
            getView().showFailing(prompt);
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    foundPwdModel.resetPwd(
                            getView().getUserName(),
                            getView().getPassword(),
                            getView().getAuthCode(),
                            new OnResponseListener() {
                                @Override
                                public void onSuccess(Object bean) {
                                    // The countdown stops even when the view is detached; only the
                                    // view calls are guarded.
                                    countDown.stop();
                                    if (isViewAttached()){
                                        getView().showFailing(getString(R.string.text_pwd_alter_success));
                                        getView().finishActivity();
                                    }
                                }

                                @Override
                                public void onFailed(String msg, String tag) {
                                    if (isViewAttached()){
                                        getView().showFailing(msg);
                                    }
                                }
                            });
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    }

    public void authCode(){
        // A looser check than verify: only empty and under-11-character input are rejected here,
        // with no mobile-format test.
        if (TextUtils.isEmpty(getView().getUserName())) {
            getView().showFailing(getString(R.string.text_input_phone_number));
            return;
        } else if (getView().getUserName().length() < 11) {
            getView().showFailing(getString(R.string.text_input_sure_phone_number));
            return;
        }

        // SharedPreferencesUtils decides, using the time key and count key, whether another code
        // may be sent now; if not, a too-often message is shown and no request is made.
        if (!SharedPreferencesUtils.getInstance(getContext())
                .isValidateCode(getContext(),"change_password_auth_code_time","change_password_auth_code_num")){
            getView().showFailing(getString(R.string.text_no_often_auth_code));
        }else {

            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    loginNewModel.authCode(getView().getUserName(), "ResetPwd",new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            // The countdown and the send record happen only on success, so a
                            // failed request does not count toward the limit.
                            countDown.start();
                            if (isViewAttached()){
                                getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips));
                            }
                            //手机短信验证
                            SharedPreferencesUtils.getInstance(getContext())
                                    .setValidateCode(getContext(),"change_password_auth_code_time","change_password_auth_code_num");
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            if (isViewAttached()){
                                getView().showFailing(msg);
                            }
                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                }
            });
        }
    }

    @Override
    public void onTick(int millisUntilFinished) {
        if (isViewAttached()){
            // Formats the prompt text plus the remaining value and "s"; e.g. a prompt P and 45
            // give "P45s".
            getView().setTime(String.format("%s%ds",getContext().getResources().getString(R.string.text_agen_auth_code),millisUntilFinished));
        }
    }
    @Override
    public void onFinish() {
        if (isViewAttached()){
            // Restores the green color, re-enables the button and puts back the get-code label.
            getView().setCodeStatus(getContext().getResources().getColor(R.color.c_24C789));
            getView().setCodeEnable(true);
            getView().setTime(getContext().getResources().getString(R.string.text_get_code));
        }
    }

    public String verify(){
        if (TextUtils.isEmpty(getView().getUserName())) {
            return getString(R.string.text_input_phone_number);
        } else if (!StringUtils.isMobile(getView().getUserName()) || getView().getUserName().length()!=11){
            return getString(R.string.text_input_sure_phone_number);
        } else if (TextUtils.isEmpty(getView().getPassword())) {
            return getString(R.string.text_input_pwd);
        }else if (!StringUtils.isValidPwd(getView().getPassword())) {
            return getString(R.string.text_pwd_format_err);
        }else if(TextUtils.isEmpty(getView().getAuthCode())){
            return getString(R.string.text_please_input_auth_code);
        }else if(getView().getAuthCode().length()<4){
            return getString(R.string.text_please_input_sure_auth_code);
        }
        // An empty string means every rule passed.
        return "";
    }
}
