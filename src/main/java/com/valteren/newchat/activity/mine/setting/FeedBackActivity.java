/*
 * Feedback form with a content field and a contact field. The top-bar confirm button triggers
 * FeedBackPresenter, which reads the trimmed fields through the getters, can recolour the confirm
 * button, and closes the screen with finishActivity.
 */
package com.valteren.newchat.activity.mine.setting;

import android.view.View;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.FeedBackPresenter;
import com.valteren.newchat.view.IFeedBackView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<IFeedBackView, FeedBackPresenter> implements IFeedBackView {
    private TopBarView topbar;
    private EditText et_content;
    private EditText et_contact;

    @Override
    protected FeedBackPresenter initPresenter() {
        return new FeedBackPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_content = (EditText) findViewById(R.id.et_content);
        et_contact = (EditText) findViewById(R.id.et_contact);
        // This runs after the views are found, since the presenter's setup may call
        // setTopBarRightColor, which needs topbar.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        topbar.setOnClickBtnRight(R.string.text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.feedBack();
            }
        });
    }

    @Override
    public void setTopBarRightColor(int colorResId) {
        // colorResId is a resource id and is resolved to a colour here; passing a raw colour value
        // instead would be looked up as an id.
        topbar.setRightBtnTextColor(getResources().getColor(colorResId));
    }

    @Override
    public String getFeecBackContent() {
        return et_content.getText().toString().trim();
    }

    @Override
    public String getMessage() {
        // This delegates to getFeecBackContent, so both getters always return the same trimmed
        // content.
        return getFeecBackContent();
    }

    @Override
    public String getContact() {
        return et_contact.getText().toString().trim();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
