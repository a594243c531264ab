/*
 * A form for publishing a team post (content text, photo, people count, action-time toggle, entry
 * deadline, target group and check mode) whose logic lives in CreateTeamPresenter. The presenter
 * fills the form through the setters and reads it back through the getters. Every row, the photo,
 * the refresh icon and both top-bar buttons share one listener, and onClick maps each view id to a
 * presenter call. Publishing starts with checkFileMD5 from the right button, and setResultActivity
 * ends the screen with result code 200.
 */
package com.valteren.newchat.activity.address;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.CreateTeamPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.view.ICreateTeamView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 发布组局
 */

public class CreateTeamActivity extends BaseActivity<ICreateTeamView, CreateTeamPresenter> implements ICreateTeamView, View.OnClickListener {

    private TopBarView mTobar;
    private EditText mEdContent;
    private ImageView tvHuanyige;
    private LinearLayout llPeopleNum, llActionTime, llEntryDeadline, llGrouupObject, llGroupCheck;
    private ToggleButton tbActionTime;
    private EditText tvPeopleNum;
    private TextView tvEntryDeadline, tvGrouupObject, tvGroupCheck;
    private ImageView ivBack;

    @Override
    protected CreateTeamPresenter initPresenter() {
        return new CreateTeamPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_create_team;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        mTobar = (TopBarView) findViewById(R.id.topbar);
        mEdContent = (EditText) findViewById(R.id.et_content);
        tvHuanyige = (ImageView) findViewById(R.id.tv_huanyige);
        // Despite its name, ivBack holds the iv_photo view: it shows the picked image and opens
        // the photo menu when tapped.
        ivBack = (ImageView) findViewById(R.id.iv_photo);
        llPeopleNum = (LinearLayout) findViewById(R.id.ll_people_num);
        llActionTime = (LinearLayout) findViewById(R.id.ll_action_time);
        llEntryDeadline = (LinearLayout) findViewById(R.id.ll_entry_deadline);
        llGrouupObject = (LinearLayout) findViewById(R.id.ll_group_object);
        llGroupCheck = (LinearLayout) findViewById(R.id.ll_group_check);
        tbActionTime = (ToggleButton) findViewById(R.id.tb_action_time);
        tvPeopleNum = (EditText) findViewById(R.id.tv_people_num);
        tvEntryDeadline = (TextView) findViewById(R.id.tv_entry_deadline);
        tvGrouupObject = (TextView) findViewById(R.id.tv_grouup_object);
        tvGroupCheck = (TextView) findViewById(R.id.tv_group_check);

        // Puts the cursor after any preset text in the people-count field.
        tvPeopleNum.setSelection(tvPeopleNum.length());

        // This activity is the listener for both top-bar buttons, so their taps land in the same
        // onClick switch as the form rows.
        mTobar.setOnClickBtnRight(R.string.fabiao, this);
        mTobar.setRightBtnTextColor(getResources().getColor(R.color.text3));
        mTobar.setOnClickBack(R.string.text_cancel, this);
        mTobar.setBackColor(getResources().getColor(R.color.c_333333));
        // Both presenter calls come after every lookup, since the presenter fills the views
        // through the setters; init runs before initTime.
        mPresenter.init();

        mPresenter.initTime();

        mTobar.setTitleStyle(1);
    }

    @Override
    public void initListeners() {
        llActionTime.setOnClickListener(this);
        llEntryDeadline.setOnClickListener(this);
        llGroupCheck.setOnClickListener(this);
        llGrouupObject.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvHuanyige.setOnClickListener(this);
    }

    @Override
    public void setPeopleNum(String num) {
        tvPeopleNum.setText(num);
    }

    @Override
    public void setActionTime(boolean time) {
        tbActionTime.setChecked(time);
    }

    @Override
    public void setEntryDeadline(String time) {
        tvEntryDeadline.setText(time);
    }

    @Override
    public String getEntryDeadline() {
        return tvEntryDeadline.getText().toString();
    }

    @Override
    public void setGroupObject(String object) {
        tvGrouupObject.setText(object);
    }

    @Override
    public void setGroupCheck(String type) {
        tvGroupCheck.setText(type);
    }

    @Override
    public void setContent(String centent) {
        // The supplied text becomes the hint, not the value, so the user sees it as a suggestion
        // they can type over.
        mEdContent.setHint(centent);
    }

    @Override
    public String getContent() {
        // Falls back to the hint when nothing is typed; an empty field showing hint "X" returns
        // "X", so a suggested description is still published.
        return TextUtils.isEmpty(mEdContent.getText().toString())? mEdContent.getHint().toString() : mEdContent.getText().toString();
    }

    @Override
    public String getPeopleNum() {
        return tvPeopleNum.getText().toString();
    }

    @Override
    public boolean getActionTime() {
        return tbActionTime.isChecked();
    }

    @Override
    public String getObject() {
        return tvGrouupObject.getText().toString();
    }

    @Override
    public String getCheck() {
        return tvGroupCheck.getText().toString();
    }

    @Override
    public void setImage(PhotoInfo photoInfo) {
        // Shows the picked local file in the photo view, with icon_publish as the placeholder
        // image.
        LoadImage.displayLocal(this, photoInfo.getPhotoPath(), R.mipmap.icon_publish, ivBack);
    }

    @Override
    public void setResultActivity(){
        // Result code 200 tells the launching screen that the post went through, then this screen
        // closes.
        setResult(200);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Ids with no case here are ignored.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_right:
                // Publishing begins with the presenter's MD5 check rather than a direct submit.
                mPresenter.checkFileMD5();
                break;
            case R.id.ll_action_time:
                mPresenter.selectActionTime();
                break;
            case R.id.ll_entry_deadline:
                mPresenter.selectEntryDeadline();
                break;
            case R.id.ll_group_object:
                mPresenter.selectObject();
                break;
            case R.id.ll_group_check:
                mPresenter.selectCheck();
                break;
            case R.id.iv_photo:
                mPresenter.showAddPhotoMenu();
                break;
            case R.id.tv_huanyige:
                // Asks the presenter for a different description text.
                mPresenter.setDescribe();
                break;
        }
    }

}
