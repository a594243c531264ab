/*
 * Shows one file message and lets the user download it. The message bean comes from the launch
 * intent's "bean" extra. The presenter reads the bean through getMessageBean and fills the labels
 * through the setters. When the presenter calls finishActivity, the bean is returned to the opener
 * with result code 1000, which ChatActivity handles in onActivityResult.
 */
package com.valteren.newchat.activity.message;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.presenter.FileDetailPresenter;
import com.valteren.newchat.view.IFileDetailView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 功能：文件详情界面
 */

public class FileDetailActivity extends BaseActivity<IFileDetailView, FileDetailPresenter>
        implements IFileDetailView, View.OnClickListener {

    private TopBarView topbar;
    private Button btn_down, btn_preview;
    private TextView tv_file_name, tv_down_status;

    @Override
    protected FileDetailPresenter initPresenter() {
        return new FileDetailPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_file_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_file_name = (TextView) findViewById(R.id.tv_file_name);
        tv_down_status = (TextView) findViewById(R.id.tv_down_status);
        btn_preview = (Button) findViewById(R.id.btn_preview);
        btn_down = (Button) findViewById(R.id.btn_down);
        // The presenter fills the views, so this call must stay after every findViewById above.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        // Only the download button gets a click listener here.
        btn_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_down:
                // 下载文件
                mPresenter.download();
                break;
        }
    }

    @Override
    public MessageBean getMessageBean() {
        return (MessageBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void setPreViewTxt(int txt) {
        btn_preview.setText(txt);
    }

    @Override
    public void setBtnDownTxt(String txt) {
        btn_down.setText(txt);
    }

    @Override
    public void setDownStatusTxt(int txt) {
        tv_down_status.setText(txt);
    }

    @Override
    public void setFileNameTxt(String fileName) {
        tv_file_name.setText(fileName);
    }

    @Override
    public void setTitleName(String name) {
        topbar.setTitle(name);
    }

    @Override
    public void finishActivity(MessageBean bean) {
        Intent intent = getIntent();
        // Reuses the launching intent as the result data, replacing its "bean" extra with the
        // given bean.
        intent.putExtra("bean", bean);
        // Result code 1000 is the case ChatActivity.onActivityResult reads the "bean" extra from.
        setResult(1000, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the presenter is asked to finish. The key still goes to super afterwards, which
        // handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 处理物理按键返回
            mPresenter.finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
