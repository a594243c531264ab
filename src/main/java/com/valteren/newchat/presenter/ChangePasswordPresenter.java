/*
 * Validates a password change against the stored password and sends it to the model once the view
 * grants its runtime permissions. changePwd reads the three fields from the view and runs
 * verifyPwd, which shows a prompt dialog on the first rule broken. Only when verifyPwd passes does
 * it ask the view for permissions. On success the new password goes to SharedPreferences under
 * "pwd" after PrepostUtil.prePost, and the screen closes. On failure the model's message is shown.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChangePasswordModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChangePasswordModelImpl;
import com.valteren.newchat.utils.PrepostUtil;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IChangePasswordView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

/**
 * 更改密码
 */
public class ChangePasswordPresenter extends BasePresenterImpl<IChangePasswordView> {

     /**
      * Built during field initialisation, so it takes whatever getContext() returns while the base
      * constructor runs.
      */
     private IChangePasswordModel changePasswordModel = new ChangePasswordModelImpl(getContext());


    public ChangePasswordPresenter(Context mContext) {
        super(mContext);
    }


    public void changePwd() {
        String oldPwd = getView().getOldPwd();
        String newPwd = getView().getNewPwd();
        String tryNewPwd = getView().getTryNewPwd();

        // Nothing is sent and no loading is shown unless every check in verifyPwd passes.
        if (verifyPwd(oldPwd, newPwd, tryNewPwd)) {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    getView().showLoading();
                    // The account key comes from the stored "itcode" user info. Only the old and
                    // new passwords are sent, since the repeat was already matched locally.
                    changePasswordModel.changePwd(Constants.getUserInfo("itcode",getContext()), oldPwd, newPwd, new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            // If storing fails, the exception is printed and the flow still hides
                            // loading and finishes. The saved "pwd" value then stays at the old
                            // password.
                            try {
                                SharedPreferencesUtils.getInstance(getContext()).put("pwd", PrepostUtil.prePost(newPwd));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            getView().hideLoading();
                            getView().finishActivity();
                        }

                        @Override
                        public void onFailed(String msg, String tag) {
                            getView().hideLoading();
                            getView().showFailing(msg);

                        }
                    });
                }

                // A denied permission does nothing, so the loading indicator was never shown and
                // the form stays open.
                @Override
                public void onDenied(List<String> deniedPermission) {

                }
            });
        }
    }

    /**
     * The checks run in a fixed order and return false at the first failure, so the user sees one
     * dialog per attempt.
     */
    private boolean verifyPwd(String oldPwd, String newPwd, String tryNewPwd) {
        // This stays "" if afterPost throws, so the old-password check then fails for any
        // non-empty input.
        String pwd = "";
        try {
            pwd = PrepostUtil.afterPost(Constants.getUserInfo("pwd", getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs before the emptiness check. An empty old password with a non-empty stored one
        // therefore shows the old-password error, not the "input password" prompt.
        if (!oldPwd.equals(pwd)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_input_old_pwd_error, true);
            return false;
        }
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(tryNewPwd)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_input_pwd, true);
            return false;
        }
        // The minimum is six characters. For example, "abc12" (5) is rejected here, while "abc123"
        // passes on to the match check.
        if (newPwd.length() < 6 ||tryNewPwd.length() <6){
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_pwd_not_rule, true);
            return false;
        }
        // For example, "abcdef" and "abcdeg" are both long enough but differ, so they get the
        // inconsistent prompt.
        if (!newPwd.equals(tryNewPwd)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_pwd_inconsistent, true);
            return false;
        }
        // Reusing the current password is refused even when everything else is valid.
        if (oldPwd.equals(newPwd)) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_new_pwd_not_old_pwd, true);
            return false;
        }
        return true;
    }
}
