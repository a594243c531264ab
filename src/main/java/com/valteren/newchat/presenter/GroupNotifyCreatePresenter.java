/*
 * Drives the group notice editor: it toggles the emoji panel and the link input, and it submits
 * the notice. createNotify first checks that the content is non-empty, then asks for runtime
 * permission, then sends the "itcode" user info, room id, content and url to the model. On success
 * it shows a prompt and closes the screen a second later. On failure it shows the model's message.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IGroupNotifyCreateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupNotifyCreateModelImpl;
import com.valteren.newchat.view.IGroupNotifyCreateView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.List;

/**
 * Describe:
 * 群公告创建Presenter
 */
public class GroupNotifyCreatePresenter extends BasePresenterImpl<IGroupNotifyCreateView> {

    private IGroupNotifyCreateModel createModel;

    public GroupNotifyCreatePresenter(Context mContext) {
        super(mContext);
        createModel = new GroupNotifyCreateModelImpl(getContext());
    }

    //表情工具设置显示隐藏
    public void setFaceShow() {
        // Each call flips between VISIBLE and GONE. Any state other than VISIBLE, including
        // INVISIBLE, counts as hidden and is made visible.
        if (getView().getFaceView().getVisibility() == View.VISIBLE) {
            getView().setFaceVisible(View.GONE);
        } else {
            getView().setFaceVisible(View.VISIBLE);
        }
    }

    // 插入网址
    public void setLinkShow() {
        if (getView().getLinkView().getVisibility() == View.VISIBLE) {
            getView().setLinkVisible(View.GONE);
        } else {
            getView().setLinkVisible(View.VISIBLE);
        }
    }

    /**
     * 创建群公告
     */
    public void createNotify() {
        // Empty or null content shows a prompt and sends nothing. The check does not trim, so
        // content made only of spaces passes.
        if(TextUtils.isEmpty(getView().getContent())) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,
                    R.string.text_notice_content, true);
        } else {
            getView().requestRunPermisssion(new IPermissionListener() {
                @Override
                public void onGranted() {
                    // Content and url are read from the view again here, at grant time, so edits
                    // made while permission was pending are sent.
                    createModel.createNotify(Constants.getUserInfo("itcode", getContext()), getView().getRoomId(),
                            getView().getContent(), getView().getUrl(), new OnResponseListener() {
                        @Override
                        public void onSuccess(Object bean) {
                            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt,
                                    R.string.text_report_success, true);
                            // The one-second delay leaves the success prompt on screen before the
                            // activity closes. The Handler binds to the Looper of the thread
                            // running this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getView().finishActivity();
                                }
                            }, 1000);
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
}
