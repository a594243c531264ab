/*
 * Drives the forgotten-password screen: it validates the phone number, asks the view for runtime
 * permission, requests an SMS code through the auth-code model and, once the code is checked,
 * hands the phone number to the next screen in a Bundle. A CountDown instance, registered in the
 * constructor with this presenter as its listener, disables the code button after a successful
 * request, and onFinish enables it again. Each model call is wrapped in showLoading and
 * hideLoading, and both failure callbacks pass the server message to showFailing.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAuthCodeModel;
import com.valteren.newchat.model.IForgetPwdModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AuthCodeModelImpl;
import com.valteren.newchat.model.impl.ForgetPwdModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IForgetPwdView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

public class ForgetPwdPresenter extends BasePresenterImpl<IForgetPwdView> implements CountDown.CountDownListener {
    /**
     * Field initializers run after super(context) returns, so getContext() is called only after
     * the base constructor has run.
     */
    private IForgetPwdModel forgetPwdModel = new ForgetPwdModelImpl(getContext());
    private IAuthCodeModel authCodeModel = new AuthCodeModelImpl(getContext());
    private CountDownTimer mTimer;
    private CountDown countDown = new CountDown();

    public ForgetPwdPresenter(Context context) {
        super(context);
        // Registers this presenter so CountDown can call onTick and onFinish below, which update
        // the code button while the countdown runs.
        countDown.setDownListener(this);
    }

    public void getVerifyCode() {
        final String phone = getView().getPhoneNumber();
        // The checks run in order: an empty number shows a prompt dialog, a number rejected by
        // StringUtils.isMobile shows a failure message, and only a number passing both reaches the
        // permission request.
        if (TextUtils.isEmpty(phone)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_input_phone_number,
                    true);
        } else if (!StringUtils.isMobile(phone)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    // The number is read from the view again here instead of using the validated
                    // local phone, so what is sent is whatever the view returns when permission is
                    // granted.
                    authCodeModel.getVerifyCode(getView().getPhoneNumber(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            getView().hideLoading();
                            // The countdown starts only after the server accepts the request; the
                            // button is then restyled and disabled until onFinish enables it
                            // again.
                            countDown.start();
                            getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips), R.drawable.tv_round_corner_solid_while);
                            getView().setCodeEnable(false);
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().hideLoading();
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

    public void verifyCode() {
        // The code is checked before the phone number, so with both fields blank the user sees the
        // code message first.
        if (TextUtils.isEmpty(getView().getVerifyCodeContent())) {
            getView().showFailing(getContext().getResources().getString(R.string.text_input_verify_code));
        } else {
            if (TextUtils.isEmpty(getView().getPhoneNumber())) {
                getView().showFailing(getContext().getResources().getString(R.string.text_input_phone_number));
                return;
            }
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    authCodeModel.checkCode(getView().getPhoneNumber(), getView().getVerifyCodeContent(), true, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            getView().hideLoading();
                            // On success the running countdown is stopped before leaving, and the
                            // phone number is passed to the next screen under the key mobile.
                            countDown.stop();
                            Bundle bundle = new Bundle();
                            bundle.putString("mobile", getView().getPhoneNumber());
                            getView().jumpSetActivity(bundle);
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().hideLoading();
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

    @Override
    public void onTick(int millisUntilFinished) {
        // The value CountDown passes is printed as a whole number followed directly by the
        // text_agen_auth_code string, for example 45 and then that label.
        getView().setTime(String.format("%d%s", millisUntilFinished, getContext().getResources().getString(R.string.text_agen_auth_code)));
    }

    @Override
    public void onFinish() {
        // Restores the colour, background, enabled state and label that getVerifyCode replaced
        // when the countdown started.
        getView().setCodeStatus(getContext().getResources().getColor(R.color.c_5bb287), R.drawable.tv_border_blue_dark);
        getView().setCodeEnable(true);
        getView().setTime(getContext().getResources().getString(R.string.text_try_agen_code));
    }
}
