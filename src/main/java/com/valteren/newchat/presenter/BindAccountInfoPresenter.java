/*
 * Checks the student code and ID code typed into the view, then asks the server for the account's
 * bind status. On success it opens the bind-account screen and passes the returned itCode. Loading
 * is shown before the permission request and hidden on every outcome: success, server failure, or
 * denial.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IBindAccountInfoModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.BindAccountInfoModelImpl;
import com.valteren.newchat.view.IBindAccountInfoView;

import java.util.List;

public class BindAccountInfoPresenter extends BasePresenterImpl<IBindAccountInfoView> {

    private IBindAccountInfoModel bindAccountInfoModel = new BindAccountInfoModelImpl(getContext());

    public BindAccountInfoPresenter(Context context) {
        super(context);
    }

    public void jumpBindAccountActivity() {
        String studentCode = getView().getStudentCode();
        String idCode = getView().getIdCode();
        if (TextUtils.isEmpty(studentCode)) {
            getView().showFailing(getContext().getResources().getString(R.string.text_student_code_error));
            return;
        }
        // Only the length is checked, so "12345" is rejected while "123456" passes, and the
        // characters themselves are not checked.
        if (TextUtils.isEmpty(idCode) || idCode.length() != 6) {
            getView().showFailing(getContext().getResources().getString(R.string.text_id_code_error));
            return;
        }
        getView().showLoading();
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // studentCode and idCode are the values captured before the permission prompt,
                // while the enterprise is read from the view at grant time.
                bindAccountInfoModel.chechUserBindStatus(getView().getEnterprise(), studentCode,idCode, new OnResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean info) {
                        getView().hideLoading();
                        Bundle bundle = new Bundle();
                        // The response's data is stored in string form under the key "itCode" for
                        // the next screen.
                        bundle.putString("itCode", info.get_data().toString());
                        getView().jumpBindAccountActivity(bundle);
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
                // Loading must be hidden here too, because it was shown before permission was
                // requested.
                getView().hideLoading();
                getView().showFailing(getContext().getResources().getString(R.string.text_please_permission));
            }
        });
    }
}
