/*
 * Sets a new password for a phone number. setNewPwd runs isVerifyPwd first, and only when it
 * passes does it ask for runtime permission and send the phone number and password to the model.
 * On success the screen reports text_success and returns to login; on failure it shows the server
 * message.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.ISetPwdModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SetPwdModelImpl;
import com.valteren.newchat.view.ISetPwdView;

import java.util.List;

public class SetPwdPresenter extends BasePresenterImpl<ISetPwdView>{
    private ISetPwdModel setPwdModel = new SetPwdModelImpl(getContext());

    public SetPwdPresenter(Context context) {
        super(context);
    }

    /**
     * 设置新密码
    * */
    public void setNewPwd(){
      // A false result has already shown its message inside isVerifyPwd, so nothing more is done
      // here.
      if (isVerifyPwd()){
          getView().requestRunPermisssion(new IPermissionListener() {
              @Override
              public void onGranted() {
                  getView().showLoading();
                  setPwdModel.setPwd(getView().getPhoneNumber(), getView().getPwd(), new OnResponseListener() {
                      @Override
                      public void onSuccess(Object bean) {
                          getView().hideLoading();
                          // The success text is shown through showFailing, the same view method
                          // used for errors.
                          getView().showFailing(getContext().getResources().getString(R.string.text_success));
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

              }
          });

      }
    }

    private boolean isVerifyPwd(){
        boolean flag = true;
        String pwd = getView().getPwd();
        String tryPwd = getView().getTryPwd();
        // The checks stop at the first failure, and each shows its own message: either field
        // empty, then a mismatch, then a length under 6. Example: "abc12" typed twice passes the
        // first two checks but fails the length check, while "abc123" typed twice passes all
        // three.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(tryPwd)){
            getView().showFailing(getContext().getResources().getString(R.string.text_please_input_pwd));
            flag = false;
        } else if (!pwd.equals(tryPwd)){
            getView().showFailing(getContext().getResources().getString(R.string.text_password_no_consistent));
            flag = false;
        } else if (pwd.length() < 6){
            getView().showFailing(getContext().getResources().getString(R.string.text_pwd_not_rule));
            flag = false;
        }
        return flag;
    }
}
