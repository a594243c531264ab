/*
 * Drives the login screen in two modes, SMS code and password, chosen by isPwdLogin. verify
 * decides what input is valid, and setLoginModel uses it to enable the button. authCode and login
 * check the input first and then ask the view for run-time permissions. loginSuccess stores the
 * user info, token, login time and, for password login, the password; it then uploads the user
 * info and opens the home screen. countDown drives the resend button through onTick and onFinish,
 * which check that the view is still attached.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.LoginTokenBean;
import com.valteren.newchat.bean.UserInfoNewBean;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.PrepostUtil;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.ILoginNewView;

import java.util.List;

/**
 * 登录：短信验证码登录或密码登录，登录成功后保存令牌和用户信息并进入首页
 */
public class LoginNewPresenter extends BasePresenterImpl<ILoginNewView> implements CountDown.CountDownListener {

    private ILoginNewModel loginNewModel;
    /**
     * One countdown per presenter, with this presenter wired in as its listener by the
     * constructor.
     */
    private CountDown countDown = new CountDown();
    /**
     * False means code login (the screen opens on it), true means password login.
     */
    private boolean isPwdLogin = false;
    /**
     * True while the password is shown in plain text.
     */
    private boolean isShow = false;

    public LoginNewPresenter(Context context) {
        super(context);
        loginNewModel = new LoginNewModelImpl(getContext());
        countDown.setDownListener(this);
    }

    public void init() {
        // Starts in code mode, which also sets the login button's initial enabled state.
        setLoginModel(false);
        getView().setEyeImage(R.mipmap.eye_close);
    }

    /**
     * false: code login, true: password login. Login is enabled only once the shown fields pass.
     */
    public void setLoginModel(boolean isPwd) {
        isPwdLogin = isPwd;
        getView().setLlPwdVisible(isPwd);
        getView().setLlCodeVisible(!isPwd);
        // Re-checked on every mode switch because the two modes validate different fields.
        getView().setLoginEnable(TextUtils.isEmpty(verify()));
    }

    public void setShowPwd() {
        // isShow is flipped only after the view is updated, so the first call shows the password
        // with the open-eye icon.
        if (!isShow) {
            getView().setEyeImage(R.mipmap.eye);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            getView().setEyeImage(R.mipmap.eye_close);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isShow = !isShow;
    }

    /**
     * Returns "" when the fields of the current mode are valid, otherwise the first failing message.
     */
    public String verify() {
        if (TextUtils.isEmpty(getView().getUserName())) {
            return getString(R.string.text_input_phone_number);
        } else if (!StringUtils.isMobile(getView().getUserName())) {
            return getString(R.string.text_input_sure_phone_number);
        } else if (isPwdLogin) {
            // In password mode only a non-empty password is required, so a filled password falls
            // through to "".
            if (TextUtils.isEmpty(getView().getPassword())) {
                return getString(R.string.text_input_pwd);
            }
        } else if (TextUtils.isEmpty(getView().getAuthCode())) {
            return getString(R.string.text_please_input_auth_code);
        } else if (getView().getAuthCode().length() < 4) {
            return getString(R.string.text_please_input_sure_auth_code);
        }
        return "";
    }

    /**
     * 获取登录验证码; the countdown starts only after the server has sent the code.
     */
    public void authCode() {
        // Validates only the phone number, with the same messages as verify.
        if (TextUtils.isEmpty(getView().getUserName())) {
            getView().showFailing(getString(R.string.text_input_phone_number));
        } else if (!StringUtils.isMobile(getView().getUserName())) {
            getView().showFailing(getString(R.string.text_input_sure_phone_number));
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    // "Login" is the purpose sent; on success the button is disabled and
                    // recoloured until onFinish re-enables it.
                    loginNewModel.authCode(getView().getUserName(), "Login", new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            countDown.start();
                            getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips));
                            getView().setCodeEnable(false);
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().showFailing(msg);
                        }
                    });
                }

                @Override
                public void onDenied(List<String> deniedPermission) {
                    getView().showFailing(getString(R.string.text_please_permission));
                }
            });
        }
    }

    /**
     * The token request carries the client id, the phone, the password or SMS code, the grant type
     * ("password" or "sms_code") and the platform.
     */
    public void login() {
        // The same check that enables the button is repeated before any request, and its message
        // is shown if it fails.
        String prompt = verify();
        if (!TextUtils.isEmpty(prompt)) {
            getView().showFailing(prompt);
            return;
        }
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // Loading is hidden either on failure below or at the end of loginSuccess.
                getView().showLoading();
                loginNewModel.login("YOUR_CLIENT_ID", getView().getUserName(),
                        isPwdLogin ? getView().getPassword() : getView().getAuthCode(),
                        isPwdLogin ? "password" : "sms_code", "Android", new OnResponseListener<LoginTokenBean>() {
                            @Override
                            public void onSuccess(LoginTokenBean bean) {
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
                getView().showFailing(getString(R.string.text_please_permission));
            }
        });
    }

    /**
     * Stores the session the way SessionService renews it: the user info carried in the access
     * token's payload (its empty token fields included), then the token, then the login time.
     */
    private void loginSuccess(LoginTokenBean bean) {
        SharedPreferencesUtils preferences = SharedPreferencesUtils.getInstance(getContext());
        // The user info is the JSON in the second dot-separated segment of the access token,
        // decoded as URL-safe Base64; a token with no '.' throws ArrayIndexOutOfBoundsException
        // here.
        UserInfoNewBean mLogin = JsonUtils.getBaseBean(new String(Base64.decode(bean.getAccess_token().split("\\.")[1], Base64.URL_SAFE)), UserInfoNewBean.class);
        preferences.saveUserInfo(getContext(), mLogin);
        preferences.saveLoginToken(getContext(), bean);
        preferences.put("login_time", System.currentTimeMillis());
        if (isPwdLogin) {
            // The password screens check the typed password against this stored copy.
            try {
                preferences.put("pwd", PrepostUtil.prePost(getView().getPassword()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The upload has no listener, so its failure does not stop the login.
        loginNewModel.uploadUserInfo(mLogin);
        // Stops the resend countdown before the screen closes.
        countDown.stop();
        getView().hideLoading();
        JumpActivityUtils.getInstance(getContext()).jumpHomeActivity();
        getView().finishActivity();
    }

    @Override
    public void onTick(int second) {
        // The countdown can outlive the view, so ticks after it detaches are dropped.
        if (isViewAttached()) {
            // At second 45 the label shows "45" followed by the resend text.
            getView().setTime(String.format("%d%s", second, getString(R.string.text_agen_auth_code)));
        }
    }

    @Override
    public void onFinish() {
        if (isViewAttached()) {
            // Restores the button colour, enables it and resets its label so a new code can be
            // requested.
            getView().setCodeStatus(getContext().getResources().getColor(R.color.c_24C789));
            getView().setCodeEnable(true);
            getView().setTime(getString(R.string.text_get_code));
        }
    }
}
