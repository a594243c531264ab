/*
 * Shows a welcome image. initSubViews finds the image view, starts the presenter and asks it to
 * set the background, and the view's setBackground applies the given drawable resource id to that
 * image; finishActivity closes the screen.
 */
package com.valteren.newchat.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.WelcomePresenter;
import com.valteren.newchat.view.IWelcomeView;

public class WelcomeActivity extends BaseActivity<IWelcomeView,WelcomePresenter> implements IWelcomeView {

    private ImageView img_welcome;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected WelcomePresenter initPresenter() {
        return new WelcomePresenter(mContext);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is in place during the base class setup.
        isScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Log.e("--------log----","false------");
    }

    @Override
    public void initSubViews() {
        img_welcome = (ImageView) findViewById(R.id.img_welcome);
        // The image view must be found before this point because setBackground draws on it.
        mPresenter.init();
        mPresenter.setBackground();
    }

    @Override
    public void setBackground(int resid) {
        img_welcome.setBackgroundResource(resid);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
