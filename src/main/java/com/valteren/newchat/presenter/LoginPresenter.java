/*
 * Runs the login screen in two modes chosen by loginMode: user name and password (false, the
 * initial mode) or phone number and SMS code (true). login asks the view for runtime permission
 * and dispatches to pwdLogin or authCodeLogin. Each of those validates its own fields and requests
 * permission again before calling its model. Both paths end in loginSuccess, which saves the
 * returned UserSettingBean, stops the code countdown and opens the home screen. getVerifyCode, the
 * CountDown callbacks and the two toggle methods manage the code button, password visibility and
 * the mode switch.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.UserSettingBean;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAuthCodeModel;
import com.valteren.newchat.model.ILoginModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AuthCodeModelImpl;
import com.valteren.newchat.model.impl.LoginModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.ILoginView;
import com.valteren.newchat.widget.CustomDialog;
import com.valteren.newchat.widget.DialogBuilder;

import java.util.List;

public class LoginPresenter extends BasePresenterImpl<ILoginView> implements CountDown.CountDownListener {
    /**
     * Initializers run after super(context) returns, so getContext() is called only after the base
     * constructor has run.
     */
    private ILoginModel loginModel = new LoginModelImpl(getContext());
    private IAuthCodeModel authCodeModel = new AuthCodeModelImpl(getContext());
    private CountDown countDown = new CountDown();
    /**
     * Tracks whether the password is currently shown; it starts false and each setShowPwd call
     * flips it.
     */
    private boolean isShow = false;
    /**
     * false means password login and true means SMS code login; setPwdOrVerifyCode flips it, and
     * login reads it to choose the path.
     */
    private boolean loginMode = false;

    public LoginPresenter(Context context) {
        super(context);
        countDown.setDownListener(this);
    }

    public void login() {
        // A denial here shows text_please_permission, and neither login method runs.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                if (!loginMode) {
                    pwdLogin();
                } else {
                    authCodeLogin();
                }
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // 申请权限被拒绝
                getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
            }
        });
    }

    /**
     * 用户名和密码登录
     */
    private void pwdLogin() {

        // An empty user name and an empty password both show the same text_user_pwd_empty prompt,
        // and nothing is sent.
        if (TextUtils.isEmpty(getView().getUserName())) {
            new DialogBuilder(getContext()).setBackground(R.drawable.view_prompt_bg_padding).setPrompt(true)
                    .message(getContext().getResources().getString(R.string.text_user_pwd_empty)).build().show();
        } else if (TextUtils.isEmpty(getView().getPassWord())) {
            new DialogBuilder(getContext()).setBackground(R.drawable.view_prompt_bg_padding).setPrompt(true)
                    .message(getContext().getResources().getString(R.string.text_user_pwd_empty)).build().show();
        } else {
            // Because of this second permission request, the model call runs only when this inner
            // onGranted fires, after the outer one from login.
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    loginModel.login(getView().getUserName(), getView().getPassWord(), new OnResponseListener<UserSettingBean>() {
                        @Override
                        public void onSuccess(UserSettingBean bean) {
                            // hideLoading is left to loginSuccess, which also saves the user data;
                            // on failure the loading view is hidden here and the message is shown.
                            loginSuccess(bean);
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
                    // 申请权限被拒绝
                    getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
                }
            });

        }
    }

    /**
     * 验证码登录
     */
    private void authCodeLogin() {
        // In code mode the user name field holds the phone number; here it is only checked for
        // being non-empty, not passed through StringUtils.isMobile as in getVerifyCode.
        if (TextUtils.isEmpty(getView().getUserName())) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,
                    R.string.text_input_phone_number, true);
        } else if (TextUtils.isEmpty(getView().getVerifyCode())) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,
                    R.string.text_input_verify_code, true);
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    // Apart from the false flag, where ForgetPwdPresenter passes true, this call
                    // matches the forgot-password code check; the returned bean is treated as
                    // login data.
                    authCodeModel.checkCode(getView().getUserName(), getView().getVerifyCode(), false, new OnResponseListener<UserSettingBean>() {
                        @Override
                        public void onSuccess(UserSettingBean bean) {
                            loginSuccess(bean);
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
                    // 申请权限被拒绝
                    getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
                }
            });

        }
    }


    /**
     * 登录成功，跳转首页
     */
    private void loginSuccess(UserSettingBean bean) {
        // User data is saved before the countdown stops and before jumpHomeActivity is called.
        SharedPreferencesUtils.getInstance(getContext())
                .saveUserInfo(getContext(), bean);
        countDown.stop();
        getView().hideLoading();
        getView().jumpHomeActivity();
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        // The validated phone is captured as final and reused in the callback, so the number sent
        // is the one just checked.
        final String phone = getView().getUserName();
        if (TextUtils.isEmpty(phone)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,
                    R.string.text_input_phone_number, true);
        } else if (!StringUtils.isMobile(phone)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_legal_telephone));
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    authCodeModel.getVerifyCode(phone, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            getView().hideLoading();
                            // The countdown starts only after the server accepts the request; the
                            // code button is then restyled and disabled until onFinish restores
                            // it.
                            countDown.start();
                            getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips), R.drawable.tv_round_corner_solid_while);
                            getView().setCodeEnable(false);
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            // A failed request leaves the button enabled and starts no countdown,
                            // so the user can ask for a new code right away.
                            getView().showFailing(msg);
                            getView().hideLoading();
                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });

        }
    }

    public void setShowPwd() {
        // With isShow false, the eye image is set and the input switches to visible-password text;
        // the flag is flipped afterwards, so successive calls alternate between showing and
        // hiding.
        if (!isShow) {
            getView().setEyeImage(R.mipmap.eye);
            //显示密码
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            getView().setEyeImage(R.mipmap.eye_close);
            //隐藏密码
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isShow = !isShow;
    }


    public void setPwdOrVerifyCode() {
        // The mode is checked before the flip. Leaving password mode passes GONE then VISIBLE to
        // setPwdOrVerifyCode and labels the switch with text_password_login, the way back; leaving
        // code mode reverses both.
        if (!loginMode) {
            getView().setPwdOrVerifyCode(View.GONE, View.VISIBLE);
            getView().setLoginModel(getContext().getResources().getString(R.string.text_password_login));
        } else {
            getView().setLoginModel(getContext().getResources().getString(R.string.text_login_by_sms));
            getView().setPwdOrVerifyCode(View.VISIBLE, View.GONE);
        }
        loginMode = !loginMode;
    }

    public void jumpBindActivity() {
        getView().jumpBindActivity();
    }

    public void jumpForgetPwdActivity() {
        getView().jumpForgetPwdActivity();
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // The value CountDown passes is printed as a whole number followed directly by the
        // text_agen_auth_code string.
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
