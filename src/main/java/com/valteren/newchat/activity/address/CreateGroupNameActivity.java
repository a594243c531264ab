/*
 * A screen for entering a group name that hands its logic to CreateGroupNamePresenter and exposes
 * its EditText and top bar through the ICreateGroupNameView methods. The presenter is started only
 * after the views are looked up, and from then on it reads and writes the field, sets the title
 * and wires the right button. Each edit reports to the presenter whether the field is non-empty.
 * The group name, type and id come from the launching bundle, and a chosen name goes back to the
 * caller through finishActivity.
 */
package com.valteren.newchat.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.CreateGroupNamePresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.ICreateGroupNameView;
import com.valteren.newchat.widget.TopBarView;

public class CreateGroupNameActivity extends BaseActivity<ICreateGroupNameView, CreateGroupNamePresenter> implements ICreateGroupNameView {

    private TopBarView topbar;
    private EditText et_name;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected CreateGroupNamePresenter initPresenter() {
        return new CreateGroupNamePresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_name = (EditText) findViewById(R.id.et_name);
        // Runs after both lookups, so any view method the presenter calls here finds topbar and
        // et_name already set.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends only whether the field has text, read from the field itself rather than
                // from s; deleting the last character sends false.
                mPresenter.sendChange(et_name.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void jumpChooseUserActivity(Bundle bundle) {
        JumpActivityUtils.getInstance(mContext).jumpChooseUserActivity(bundle);
    }

    @Override
    public String getGroupNameContent() {
        return et_name.getText().toString();
    }

    @Override
    public void setGroupNameContent(String content) {
        et_name.setText(content);
    }

    @Override
    public void setGroupName(String name) {
        et_name.setText(name);
    }

    @Override
    public String getGroupName() {
        // With a bundle present, the name comes from the intent's "bundleParam" extra; without one
        // the result is an empty string.
        return getBundle()!=null?getIntent().getBundleExtra("bundleParam").getString("groupName"):"";
    }

    @Override
    public int getGroupType() {
        // Returns -1 when the screen was started without a bundle.
        return getBundle()!=null?getBundle().getInt("groupType"):-1;
    }

    @Override
    public String getGroupId() {
        return getBundle()!=null?getBundle().getString("groupId"):"";
    }

    @Override
    public void setTopBarBtnClick(int resId) {
        // The listener only forwards to the presenter, so what a tap does is decided there, not
        // here.
        topbar.setOnClickBtnRight(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClick();
            }
        });
    }

    @Override
    public void setTitleName(int titleResId) {
        topbar.setTitle(titleResId);
    }

    @Override
    public void finishActivity(String name) {
        Intent intent=getIntent();
        intent.putExtra("groupName",name);
        // The name rides back on the launching intent under "groupName", with result code 1000 for
        // the caller's onActivityResult.
        setResult(1000,intent);
        finish();
    }

    @Override
    public void setRightTextColor(int resId) {
        topbar.setRightBtnTextColor(resId);
    }

    @Override
    public void setRightClickEnable(boolean flag) {
        topbar.setRightBtnClickEnable(flag);
    }
}
