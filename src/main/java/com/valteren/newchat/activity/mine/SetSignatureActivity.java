/*
 * Edits the user's signature without a presenter. attachPresenter creates the model that saves it,
 * initSubViews prefills the field from the launching bundle, and the top-bar confirm button sends
 * the trimmed text. On success the new text is returned to the caller as a result and the screen
 * closes; on failure a toast shows the message and the screen stays open for another try.
 */
package com.valteren.newchat.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.SuperActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.ISetSignatureModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SetSignatureModelPresenter;
import com.valteren.newchat.widget.TopBarView;

/**
 * 个性签名
 */
public class SetSignatureActivity extends SuperActivity {
    private TopBarView topbar;
    private EditText et_signature;
    private ISetSignatureModel signatureModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_signature;
    }

    @Override
    protected void attachPresenter() {
        signatureModel = new SetSignatureModelPresenter(this);
    }

    @Override
    protected void dettachPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_signature = (EditText) findViewById(R.id.et_signature);
        // Guarded because the activity can be started without extras; the field then keeps its
        // layout contents.
        if (getBundle() != null) {
            et_signature.setText(getBundle().getString("signature", ""));
        }
    }

    @Override
    public void initListeners() {
        topbar.setOnClickBtnRight(R.string.text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Captured as final before the request, so the success callback returns exactly
                // the text that was sent even if the field changes while loading. An empty field
                // sends an empty signature.
                final String signature = et_signature.getText().toString().trim();
                startLoadingAnim();
                // The user is identified by the "itcode" value read through Constants.getUserInfo.
                signatureModel.setSignature(Constants.getUserInfo("itcode", mContext), signature, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        stopLoadingAnim();
                        // Result code 1000 with the extra "signature". Callers must match 1000,
                        // not RESULT_OK, to pick up the new text.
                        setResult(1000, new Intent().putExtra("signature", signature));
                        finish();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // stopLoadingAnim runs on both callbacks, so the loading indicator is
                        // cleared whether the save succeeds or fails.
                        stopLoadingAnim();
                        showToast(msg);
                    }
                });
            }
        });
    }
}
