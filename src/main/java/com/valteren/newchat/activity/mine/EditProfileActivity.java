/*
 * Shows the user's avatar, hometown, birthday and signature, and lets EditProfilePresenter change
 * them through the IEditProfileView getters and setters. Taps on the avatar, birthday and hometown
 * rows go to presenter menus. The signature row opens SetSignatureActivity with request code 1000,
 * and onActivityResult copies the returned text into the label. Every finish reports result code
 * 1000 to the screen that opened this one.
 */
package com.valteren.newchat.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.AccountInfoBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.EditProfilePresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.view.IEditProfileView;

/**
 * 个人信息修改界面
 */

public class EditProfileActivity extends BaseActivity<IEditProfileView, EditProfilePresenter> implements IEditProfileView, View.OnClickListener {
    private ImageView iv_head;
    private TextView tv_home_town, tv_birthday, tv_signature;
    private RelativeLayout ll_alter_head, ll_home_town, ll_birthday, ll_signature;

    @Override
    protected EditProfilePresenter initPresenter() {
        return new EditProfilePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        iv_head = (ImageView) findViewById(R.id.iv_icon_head);
        tv_home_town = (TextView) findViewById(R.id.tv_home_town);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        ll_alter_head = (RelativeLayout) findViewById(R.id.ll_alter_head);
        ll_home_town = (RelativeLayout) findViewById(R.id.ll_home_town);
        ll_birthday = (RelativeLayout) findViewById(R.id.ll_birthday);
        ll_signature = (RelativeLayout) findViewById(R.id.ll_signature);
        // Runs after every findViewById above, so any setter the presenter calls from init finds
        // its view already bound.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ll_alter_head.setOnClickListener(this);
        ll_home_town.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_signature.setOnClickListener(this);
    }

    @Override
    public void setData(AccountInfoBean bean) {
        // An empty birthDate falls back to 0, so "" becomes TimeUtils.getTime(0, "yyyy-MM-dd"). A
        // non-empty value must be a whole number, or Long.parseLong throws NumberFormatException.
        tv_birthday.setText(TimeUtils.getTime(TextUtils.isEmpty(bean.getBirthDate()) ? 0 : Long.parseLong(bean.getBirthDate()),
                "yyyy-MM-dd"));
        tv_home_town.setText(bean.getAddress());
        // The placeholder head depends on gender: getUserDefaultHead gets true only when
        // getGender() returns 1, and false for any other value.
        LoadImage.displayCircle(mContext, bean.getPictureMin(), Constants.getUserDefaultHead(bean.getGender() == 1), iv_head);
    }

    @Override
    public void setPicture(String url) {
        // Unlike setData, the fallback head here is always the getUserDefaultHead(true) variant,
        // whatever the gender.
        LoadImage.displayCircle(mContext, url, Constants.getUserDefaultHead(true), iv_head);
    }

    @Override
    public void setSignature(String text) {//签名
        tv_signature.setText(text);
    }

    @Override
    public String getSignature() {
        // These getters read the displayed text back, so the presenter gets whatever was last set
        // here or returned from SetSignatureActivity.
        return tv_signature.getText().toString();
    }

    @Override
    public void setAddress(String text) {
        tv_home_town.setText(text);
    }

    @Override
    public String getAddress() {
        return tv_home_town.getText().toString();
    }

    @Override
    public void setBirthday(String text) {
        tv_birthday.setText(text);
    }

    @Override
    public String getBirthday() {
        return tv_birthday.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void jumpSetSignatureActivity(Bundle bundle) {
        jumpResultActivity(SetSignatureActivity.class, bundle, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alter_head:
                mPresenter.showAddPhotoMenu();
                break;
            case R.id.ll_birthday:
                mPresenter.showTimerSelector();
                break;
            case R.id.ll_home_town:
                mPresenter.showAddressSelector();
                break;
            case R.id.ll_signature:
                // The current signature goes out under the key "signature", the same key
                // onActivityResult reads from the returned Intent.
                Bundle bundle = new Bundle();
                bundle.putString("signature", getSignature());
                jumpSetSignatureActivity(bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Setting the result before super.finish() makes every exit through finish, including
        // finishActivity, return code 1000 to the caller.
        setResult(1000);
        super.finish();
    }

    //选择签名后
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode, so any child screen that returns 1000 has its
        // "signature" extra written into the label. In that case data must be non-null.
        switch (resultCode) {
            case 1000:
                setSignature(data.getStringExtra("signature"));
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
