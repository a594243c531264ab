/*
 * Declares no requests of its own: the constructor only hands the context to BaseHttpRequest, and
 * IForgetPwdModel is implemented with nothing added.
 */
package com.valteren.newchat.model.impl;

import android.content.Context;

import com.valteren.newchat.model.IForgetPwdModel;
import com.valteren.newchat.okhttp.BaseHttpRequest;

/**
 * 忘记密码：验证码由 AuthCodeModelImpl 校验，新密码在下一个界面设置
 */
public class ForgetPwdModelImpl extends BaseHttpRequest implements IForgetPwdModel {

    public ForgetPwdModelImpl(Context context) {
        super(context);
    }
}
