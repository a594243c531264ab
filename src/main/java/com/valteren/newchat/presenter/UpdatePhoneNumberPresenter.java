/*
 * Changes the phone number bound to the account, using an SMS code. getVerifyCode checks the
 * number, asks the view for runtime permission, requests a code and starts a countdown that
 * disables the code button. As the countdown's listener, the presenter receives its ticks and its
 * finish and updates the button's text, color and enabled state. bindAccount checks the number and
 * the code, then binds the number to the signed-in itcode. On success it stops the countdown,
 * clears shared preferences and opens the login screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAuthCodeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AuthCodeModelImpl;
import com.valteren.newchat.model.impl.BindAccountModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IUpdatePhoneNumberView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

public class UpdatePhoneNumberPresenter extends BasePresenterImpl<IUpdatePhoneNumberView>implements CountDown.CountDownListener {

    private BindAccountModelImpl bindAccountModel ;
    private IAuthCodeModel authCodeModel;
    /**
     * Used by both flows: it starts when a code is sent and stops after a successful bind.
     */
    private CountDown countDown;

    public UpdatePhoneNumberPresenter(Context mContext) {
        super(mContext);
        bindAccountModel = new BindAccountModelImpl(getContext());
        authCodeModel = new AuthCodeModelImpl(getContext());
        countDown = new CountDown();
        // With the presenter registered as listener, ticks go to onTick and the end goes to
        // onFinish.
        countDown.setDownListener(this);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(){
        final String phone = getView().getPhoneNumber();
        // An empty number gets a prompt dialog and an invalid number gets a failure message. Only
        // a valid number leads to the permission request.
        if (TextUtils.isEmpty(phone)){
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,R.string.text_input_phone_number,true);
        }else if (!StringUtils.isMobile(phone)){
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
        }else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {

                    getView().showLoading();
                    authCodeModel.getVerifyCode(getView().getPhoneNumber(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            getView().hideLoading();
                            // The button is disabled and recolored only after the code request
                            // succeeds, so a failed request leaves it usable.
                            countDown.start();
                            getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips));
                            getView().setCodeEnable(false);
                        }

                        @Override
                        public void onFailed(String error, String code) {
                            getView().hideLoading();
                            getView().showFailing(error);
                        }
                    });

                }

                @Override
                public void onDenied(List<String> permission) {

                }
            });

        }

    }


    public void bindAccount(){

        final String phone = getView().getPhoneNumber();
        final String verifyCode = getView().getVerifyCode();

        if (isVerify(phone,verifyCode)){
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    bindAccountModel.bindAccount(Constants.getUserInfo("itcode",getContext()), phone, "", verifyCode, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {

                            getView().hideLoading();
                            getView().showFailing(getContext().getResources().getString(R.string.text_bind_account_success));
                            countDown.stop();
                            // Every stored preference is wiped before the jump to the login
                            // screen.
                            SharedPreferencesUtils.getInstance(getContext()).clear();
                            getView().jumpLoginActivity();

                        }

                        @Override
                        public void onFailed(String error, String code) {

                            getView().hideLoading();
                            getView().showFailing(error);

                        }
                    });


                }

                @Override
                public void onDenied(List<String> permission) {

                }
            });

        }



    }

    /**
     * The checks run in order and stop at the first problem, so only one message appears. For
     * example, a valid phone with an empty code gives only the verify-code message.
     */
    private boolean isVerify(String phone, String verifyCode){
        boolean isVerify = true;
        if (TextUtils.isEmpty(phone)){
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,R.string.text_input_phone_number,true);
            isVerify = false;
        }else if (!StringUtils.isMobile(phone)){
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
            isVerify = false;
        }else if (TextUtils.isEmpty(verifyCode)){
            getView().showFailing(getContext().getResources().getString(R.string.text_input_verify_code));
            isVerify = false;
        }

        return isVerify;
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // The count is shown as a bare integer in front of the resend text, for example 42
        // followed by that phrase.
        getView().setTime(String.format("%d%s",millisUntilFinished,getContext().getResources().getString(R.string.text_agen_auth_code)));

    }

    @Override
    public void onFinish() {

        // Restores the normal color, the retry text and an enabled button, so a new code can be
        // requested.
        getView().setCodeStatus(getContext().getResources().getColor(R.color.c_5bb287));
        getView().setTime(getContext().getResources().getString(R.string.text_try_agen_code));
        getView().setCodeEnable(true);

    }
}
