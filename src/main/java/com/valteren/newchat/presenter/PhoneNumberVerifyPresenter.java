/*
 * Guards the change-phone-number flow. It shows the stored phone number with part of it masked and
 * toggles password visibility. It asks the view to open the update screen only when the typed
 * password, passed through PrepostUtil.prePost, equals the stored pwd value; empty input or a
 * mismatch shows a message instead.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.PrepostUtil;
import com.valteren.newchat.utils.StringUtils;
import com.valteren.newchat.view.IPhoneNumberVerifyView;

public class PhoneNumberVerifyPresenter extends BasePresenterImpl<IPhoneNumberVerifyView> {

    /**
     * Whether the password is currently visible; flipped after each toggle so every call switches
     * state.
     */
    private boolean isShow = false;

    public PhoneNumberVerifyPresenter(Context context) {
        super(context);
    }

    public void init(){
        // Passes 3 and 7 to StringUtils.replace so that part of the stored number is covered by
        // ****.
        getView().setPhoneNumber(StringUtils.replace(Constants.getUserInfo("telephone",getContext()),"****",3,7));
    }

    public void setShowPwd(){
        if(!isShow){
            getView().setEyeImage(R.mipmap.eye);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            getView().setEyeImage(R.mipmap.eye_close);
            getView().setShowPwd(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        isShow = !isShow;
    }

    public void jumpUpdatePhoneNumberActivity(){
        String pwd = getView().getPassword();
        if(TextUtils.isEmpty(pwd)){
            getView().showFailing(getContext().getResources().getString(R.string.text_input_pwd));
        }else{
            try {
                // The transformed input is compared with the stored value, so the stored pwd must
                // be in the same transformed form. Any exception, such as from the transform or a
                // missing stored value, is only logged and no message is shown.
                if(!Constants.getUserInfo("pwd",getContext()).equals(PrepostUtil.prePost(pwd))){
                    getView().showFailing(getContext().getResources().getString(R.string.text_error_pwd_try_input));
                }else{
                    getView().jumpUpdatePhoneNumberActivity();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
