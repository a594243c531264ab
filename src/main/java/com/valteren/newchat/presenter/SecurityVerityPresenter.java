/*
 * Handles the phone and auth-code step of a password reset. authCode checks the number, requests a
 * runtime permission and asks the server for a "ResetPwd" code; on success it starts a countdown.
 * The presenter itself listens to that countdown, updating the resend label on each tick and
 * restoring it when the countdown ends. verify checks the form before the next step and returns
 * the first problem as a message, or an empty string when every field passes.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.ILoginNewModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.LoginNewModelImpl;
import com.valteren.newchat.tool.CountDown;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.ISecurityVerityView;

import java.util.List;

public class SecurityVerityPresenter extends BasePresenterImpl<ISecurityVerityView> implements CountDown.CountDownListener {

    private ILoginNewModel loginNewModel;
    private CountDown countDown;

    public SecurityVerityPresenter(Context context) {
        super(context);
        loginNewModel = new LoginNewModelImpl(getContext());
        // The countdown reports back to this presenter through onTick and onFinish, so it is wired
        // up once here.
        countDown = new CountDown();
        countDown.setDownListener(this);
    }

    public void authCode() {
        if (TextUtils.isEmpty(getView().getUserName())) {
            getView().showFailing(getString(R.string.text_input_phone_number));
        } else if (getView().getUserName().length() < 11) {
            getView().showFailing(getString(R.string.text_input_sure_phone_number));
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    loginNewModel.authCode(getView().getUserName(), "ResetPwd",
                            new OnResponseListener() {
                                @Override
                                public void onSuccess(Object bean) {
                                    // The countdown starts only after the server accepts the
                                    // request, not when the button is pressed.
                                    countDown.start();
                                    getView().setCodeStatus(getContext().getResources().getColor(R.color.privacy_argeement_tips));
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
     * Checks run in order and stop at the first failure. Example: a valid number with a
     * three-character code returns the "sure auth code" message, while an empty return means the
     * caller may proceed.
     */
    public String verify() {
        if (TextUtils.isEmpty(getView().getUserName())) {
            return getString(R.string.text_input_phone_number);
        } else if (!StringUtils.isMobile(getView().getUserName())) {
            return getString(R.string.text_input_sure_phone_number);
        } else if (TextUtils.isEmpty(getView().getAuthCode())) {
            return getString(R.string.text_please_input_auth_code);
        } else if (getView().getAuthCode().length() < 4) {
            return getString(R.string.text_please_input_sure_auth_code);
        }
        return "";
    }

    @Override
    public void onTick(int millisUntilFinished) {
        // The label is the tick value, formatted with %d, followed by the resend text.
        getView().setTime(String.format("%d%s", millisUntilFinished, getContext().getResources()
                .getString(R.string.text_agen_auth_code)));
    }

    @Override
    public void onFinish() {
        // Once counting ends, this restores the code button's colour, enables it again and puts
        // back the get-code text.
        getView().setCodeStatus(getContext().getResources().getColor(R.color.c_5bb287));
        getView().setCodeEnable(true);
        getView().setTime(getContext().getResources().getString(R.string.text_get_code));
    }
}
