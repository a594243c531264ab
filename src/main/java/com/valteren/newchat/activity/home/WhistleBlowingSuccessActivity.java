/*
 * Static result screen with no presenter: attachPresenter and dettachPresenter do nothing, and its
 * single button only closes the activity.
 */
package com.valteren.newchat.activity.home;

import android.view.View;
import android.widget.Button;

import com.valteren.newchat.R;
import com.valteren.newchat.base.SuperActivity;

/**
 * 举报成功
 */
public class WhistleBlowingSuccessActivity extends SuperActivity {
    private Button btn_finish;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_whistle_blowing_success;
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void dettachPresenter() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        btn_finish = (Button) findViewById(R.id.btn_finish);
    }

    @Override
    public void initListeners() {
        btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is handed back as a result; the user simply returns to the screen
                // beneath in the back stack.
                finish();
            }
        });
    }
}
