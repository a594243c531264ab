/*
 * Submits user feedback. feedBack first checks the text from getFeecBackContent and shows a prompt
 * dialog and stops if it is empty. Otherwise, once the permission is granted, it shows loading and
 * sends the view's message and contact values to the model. Success shows a success text and
 * closes the screen; failure shows a failure text and leaves the screen open.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IFeedBackModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FeedBackModelImpl;
import com.valteren.newchat.view.IFeedBackView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

public class FeedBackPresenter extends BasePresenterImpl<IFeedBackView>{
    private IFeedBackModel feedBackModel = new FeedBackModelImpl(getContext());

    public FeedBackPresenter(Context context){
        super(context);
    }

    public void init (){
        // The only setup step: the top bar's right element gets the grey color resource.
        getView().setTopBarRightColor(R.color.c_999999);
    }

    public void feedBack() {
        String content =getView().getFeecBackContent();
        // TextUtils.isEmpty treats both null and "" as empty, so either stops the submit before
        // any permission request.
        if (TextUtils.isEmpty(content)) {
            CustomDialog.showPromptDialog(getContext(),
                    CustomDialog.StyleEnum.prompt,
                    R.string.text_no_content,
                    true);
            return;
        }
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // Loading is shown only after the permission is granted, and both callbacks hide
                // it before showing their message.
                getView().showLoading();
                feedBackModel.feedBack(getView().getMessage(),
                        getView().getContact(),
                        new OnResponseListener() {
                            @Override
                            public void onSuccess(Object bean) {
                                getView().hideLoading();
                                // showFailing is the view's message channel for the success text
                                // too; the screen closes right after it.
                                getView().showFailing(getString(R.string.text_feedback_success));
                                getView().finishActivity();
                            }
                            @Override
                            public void onFailed(String msg, String tag) {
                                getView().hideLoading();
                                getView().showFailing(getString(R.string.text_feedback_fail));
                            }
                        });
            }

            // On denial nothing happens, and no loading indicator was shown.
            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

}
