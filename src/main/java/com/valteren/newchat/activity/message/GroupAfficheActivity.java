/*
 * Editing screen for a group notice. The text field is prefilled from the bundle's "notice" value.
 * The confirm button calls presenter.save, and the presenter reads the group id and the edited
 * text through the getters and can close the screen with finishActivity.
 */
package com.valteren.newchat.activity.message;

import android.view.View;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupAffichePresenter;
import com.valteren.newchat.view.IGroupAfficheView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 功能：群公告界面
 */

public class GroupAfficheActivity extends BaseActivity<IGroupAfficheView, GroupAffichePresenter>
        implements IGroupAfficheView {

    private TopBarView topbar;
    private EditText et_signature;

    @Override
    protected GroupAffichePresenter initPresenter() {
        return new GroupAffichePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_affiche;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_signature = (EditText) findViewById(R.id.et_signature);
        // Prefilled once when the views are created; later changes to the bundle are not shown.
        et_signature.setText(getEditContent());
    }

    @Override
    public void initListeners() {
        topbar.setOnClickBtnRight(R.string.text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.save();
            }
        });
    }

    @Override
    public String getGroupId() {
        // Returns "" when the bundle has no "groupId".
        return getBundle().getString("groupId", "");
    }

    @Override
    public String getEditContent() {
        // This is the original notice text from the bundle. getEtContent returns the edited text.
        return getBundle().getString("notice", "");
    }

    @Override
    public String getEtContent() {
        return et_signature.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
