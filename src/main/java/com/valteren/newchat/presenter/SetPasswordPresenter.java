/*
 * Checks and submits a new password. verify returns an error text, or an empty string when the
 * input is acceptable. changePassword sends the stored "phone_number" user value with the view's
 * password. On success it shows the success text through showFailing and closes the screen, but
 * only if the view is still attached.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.ISetPasswordModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SetPasswordModelImpl;
import com.valteren.newchat.view.ISetPasswordView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetPasswordPresenter extends BasePresenterImpl<ISetPasswordView> {

    private ISetPasswordModel passwordModel;

    public SetPasswordPresenter(Context context) {
        super(context);
        passwordModel=new SetPasswordModelImpl(getContext());
    }

    /**
     * 修改密码
     */
    public void changePassword(){
        passwordModel.changePassword(
                Constants.getUserInfo("phone_number",mContext),
                getView().getPassword(),
                new OnResponseListener()  {
                    @Override
                    public void onSuccess(Object bean) {
                        // The request is asynchronous, so the view may already be detached when
                        // the reply arrives; without this guard getView() could be called on a
                        // gone screen.
                        if (isViewAttached()) {
                            getView().showFailing(getString(R.string.text_pwd_alter_success));
                            getView().finishActivity();
                        }
                    }

                    @Override
                    public void onFailed(String msg, String where) {
                        getView().showFailing(msg);
                    }
                });
    }

    //检查输入数据
    public String verify() {
        String errMsg;
        if (!TextUtils.isEmpty(getView().getPassword())) {
            // matches() requires the whole input to fit, at 6 to 18 characters from the class.
            // Inside the class, "+-=" forms a regex range from '+' to '='. Example: "abc12" (5
            // characters) fails and "abc123" passes.
            Pattern p=Pattern.compile("[0-9a-zA-Z`~!@#$%^&*()_+-=]{6,18}");
            Matcher matcher = p.matcher(getView().getPassword());
            if(!matcher.matches()) {
                errMsg = getString(R.string.text_pwd_format_err);
            }else {
                // An empty string means valid, so callers test for emptiness rather than null.
                errMsg = "";
            }
        } else {
            // A null or empty password returns the "enter a password" prompt before any format
            // check.
            errMsg = getString(R.string.text_input_pwd);
        }
        return errMsg;
    }

}
