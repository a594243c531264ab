/*
 * Binds an account to a phone number using a password and an SMS verification code. getVerifyCode
 * checks the phone number, requests a code, then starts a countdown and disables the code button.
 * Because this presenter is the countdown's listener, onTick updates the button text and onFinish
 * re-enables it. bindAccount validates all three fields, sends them with the user id from the
 * view, and on success stops the countdown and opens login. setShowPwd toggles whether the
 * password is shown in plain text.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAuthCodeModel;
import com.valteren.newchat.model.IBindAccountModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AuthCodeModelImpl;
import com.valteren.newchat.model.impl.BindAccountModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IBindAccountView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

public class BindAccountPresenter extends BasePresenterImpl<IBindAccountView> implements CountDown.CountDownListener {

    private IBindAccountModel bindAccountModel = new BindAccountModelImpl(getContext());
    private IAuthCodeModel authCodeModel = new AuthCodeModelImpl(getContext());

    /**
     * Whether the password is currently shown in plain text. It starts false, meaning hidden.
     */
    private boolean isShow = false;

    private CountDown countDown;

    public BindAccountPresenter(Context context) {
        super(context);
        // One CountDown lives as long as the presenter, and its ticks come back to onTick and
        // onFinish here.
        countDown = new CountDown();
        countDown.setDownListener(this);
    }

    public void getVerifyCode() {
        String phone = getView().getPhoneNumber();
        if (TextUtils.isEmpty(phone)) {
            // An empty number gets a prompt dialog, while a malformed one is reported through the
            // view.
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_input_phone_number, true);
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
            return;
        }
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                getView().showLoading();
                // The number is read from the view again when permission is granted, rather than
                // reusing the value checked above.
                authCodeModel.getVerifyCode(getView().getPhoneNumber(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().hideLoading();
                        // The button stays disabled with the waiting style until onFinish restores
                        // it.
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
                getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
            }
        });
    }

    public void bindAccount() {
        String phone = getView().getPhoneNumber();
        String pwd = getView().getPassword();
        String verifyCode = getView().getVerifyCode();
        if (!isVerify(phone, pwd, verifyCode)) return;
        // Denial only shows the permission message, and no request is sent.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // phone, pwd and verifyCode are the values captured and validated before the
                // permission request.
                bindAccountModel.bindAccount(getView().getUserId_2(), phone, pwd, verifyCode, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().hideLoading();
                        // The success text is shown through showFailing, the same call the view
                        // uses for errors.
                        getView().showFailing(getContext().getResources().getString(R.string.text_bind_account_success));
                        // The countdown is stopped before leaving, so no more ticks reach this
                        // screen.
                        countDown.stop();
                        getView().jumpLoginActivity();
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
                getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
            }
        });
    }


    /**
     * Checks run in this order and the first failure returns false with its message: empty phone,
     * bad phone format, empty code, empty password, then a password under 6 characters. For
     * example, a valid phone, a code, and the password "abc12" fail only the last check.
     */
    private boolean isVerify(String phone, String pwd, String verifyCode) {
        if (TextUtils.isEmpty(phone)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_input_phone_number, true);
            return false;
        }
        if (!StringUtils.isMobile(phone)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_input_verify_code));
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_input_pwd));
            return false;
        }
        if (pwd.length() < 6) {
            getView().showFailing(getContext().getResources().getString(R.string.text_least_six_pwd));
            return false;
        }
        return true;
    }

    /**
     * The flag is flipped after the view is updated, so the first call (false) shows the password
     * with the open-eye icon, and the next call hides it again.
     */
    public void setShowPwd() {
        if (!isShow) {
            getView().setEyeImage(R.mipmap.eye);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            getView().setEyeImage(R.mipmap.eye_close);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isShow = !isShow;
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // The tick value is printed as given, with the resource text appended directly after it,
        // e.g. 59 becomes "59" followed by that text.
        getView().setTime(String.format("%d%s", millisUntilFinished, getContext().getResources().getString(R.string.text_agen_auth_code)));
    }

    @Override
    public void onFinish() {
        // Restores the enabled colour and border, re-enables the button, and sets the retry text.
        getView().setCodeStatus(getContext().getResources().getColor(R.color.c_5bb287), R.drawable.tv_border_blue_dark);
        getView().setCodeEnable(true);
        getView().setTime(getContext().getResources().getString(R.string.text_try_agen_code));
    }
}
