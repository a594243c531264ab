/*
 * Displays a group's QR code and saves it when the save text is tapped. The group id and name come
 * from the "bundleParam" bundle extra of the launching intent. The getters expose these values and
 * the image view to ShowQRCodePresenter, whose initData runs once the views are bound. The
 * presenter sets the title through setTitleStr and reports errors through showFailing.
 */
package com.valteren.newchat.activity.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ShowQRCodePresenter;
import com.valteren.newchat.view.IShowQRCodeView;

public class ShowQRCodeActivity extends BaseActivity<IShowQRCodeView, ShowQRCodePresenter> implements IShowQRCodeView, View.OnClickListener {
    private TextView tv_group_name, tv_save;
    private ImageView iv_qrcode;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_show_qr_code;
    }

    @Override
    protected ShowQRCodePresenter initPresenter() {
        return new ShowQRCodePresenter(mContext);
    }

    @Override
    public void initData() {
        // Views are bound here rather than in initSubViews, and mPresenter.initData is called only
        // after all three are assigned.
        tv_group_name = (TextView) findViewById(R.id.tv_group_name);
        tv_save = (TextView) findViewById(R.id.tv_save);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);

        mPresenter.initData();
    }

    @Override
    public void initSubViews() {
        // Relies on initData having run first, because tv_save is assigned there; if that order
        // were reversed, this line would throw a NullPointerException.
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                mPresenter.saveQRCodeImage();
                break;
        }
    }

    @Override
    public ImageView getIvQrCode() {
        return iv_qrcode;
    }

    @Override
    public String getGroupId() {
        // Both getters read from the same "bundleParam" extra, so an intent launched without that
        // extra makes them throw on the null bundle.
        return getIntent().getBundleExtra("bundleParam").getString("groupId");
    }

    @Override
    public String getGroupName() {
        return getIntent().getBundleExtra("bundleParam").getString("groupName");
    }

    @Override
    public void setTitleStr(String str) {
        tv_group_name.setText(str);
    }

    @Override
    public void showFailing(final String msg) {
        // Posting through runOnUiThread lets showFailing be called from a background thread while
        // the toast is still shown on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(msg);
            }
        });
    }
}
