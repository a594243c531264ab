/*
 * Lets the user compose a post from text, pictures and emoji, with ReleaseDynamicPresenter
 * supplying the picture grid's adapter and layout manager and doing the publish. The top-bar send
 * button starts disabled, and on each text change the presenter is told whether the field holds
 * any text. An emoji panel linked to et_content alternates with the soft keyboard: the face icon
 * toggles between the two, and tapping the text field or the page background closes the panel. On
 * finish, the caller gets RESULT_OK with the activity's starting intent.
 */
package com.valteren.newchat.activity.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ReleaseDynamicAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ReleaseDynamicPresenter;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.view.IReleaseDynamicView;
import com.valteren.newchat.widget.FaceRelativeLayout;
import com.valteren.newchat.widget.TopBarView;

/**
 * @类描述 发布动态页面
 */

public class ReleaseDynamicActivity extends BaseActivity<IReleaseDynamicView, ReleaseDynamicPresenter> implements IReleaseDynamicView, View.OnClickListener {

    private TopBarView topbar;
    private RelativeLayout rl_layout;
    private EditText et_content;
    private RecyclerView rv_list;
    private LinearLayout ll_bottom;
    private ImageView iv_photo;
    private ImageView iv_camera;
    private ImageView iv_face;
    private FaceRelativeLayout face_layout;

    @Override
    protected ReleaseDynamicPresenter initPresenter() {
        return new ReleaseDynamicPresenter(mContext);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_release_dynamic;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        et_content = (EditText) findViewById(R.id.et_content);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        face_layout = (FaceRelativeLayout) findViewById(R.id.face_layout);
        // Linked before the presenter starts, so the panel has its target field from the
        // beginning.
        face_layout.setEditText(et_content);

        // Runs after all views are bound, so any callback into setAdapter or setLayoutManager
        // finds rv_list.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        topbar.setOnClickBtnRight(R.string.text_send,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.publish();
                    }
                });

        iv_photo.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        // Send is disabled before any text is typed.
        setRightClickEnable(false);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the text length is reported, so attaching pictures alone does not signal
                // content through this path; deleting back to zero characters reports false.
                mPresenter.sendChange(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_face.setOnClickListener(this);

        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping into the text hides the emoji panel and restores the smile icon, so the
                // keyboard takes its place.
                face_layout.setVisibility(View.GONE);
                iv_face.setImageResource(R.mipmap.icon_smile_green);
            }
        });

        rl_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                face_layout.setVisibility(View.GONE);
                DeviceUtils.hideKeyboard(mContext, et_content);
                iv_face.setImageResource(R.mipmap.icon_smile_green);
                // Returning false leaves the touch unconsumed, so child views inside rl_layout
                // still receive it.
                return false;
            }
        });
    }

    @Override
    public void setAdapter(ReleaseDynamicAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(GridLayoutManager manager) {
        rv_list.setLayoutManager(manager);
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void setRightTextColor(int colorId) {
        topbar.setRightBtnTextColor(colorId);
    }

    @Override
    public void setRightClickEnable(boolean enable) {
        topbar.setRightBtnClickEnable(enable);
    }

    @Override
    public void finishActivity() {
        // The caller receives RESULT_OK with the activity's own starting intent as the result
        // data.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_photo://打开图库
                mPresenter.selectPhoto();
                break;
            case R.id.iv_camera://拍照上传
                mPresenter.openCamera();
                break;
            case R.id.iv_face://表情
                // The icon shows what a tap will open next: the smile while the keyboard is in
                // use, the keyboard while the emoji panel is up. Each switch also shows or hides
                // the soft keyboard to match.
                if (face_layout.getVisibility() == View.VISIBLE) {
                    face_layout.setVisibility(View.GONE);
                    iv_face.setImageResource(R.mipmap.icon_smile_green);
                    DeviceUtils.showKeyboard(mContext, et_content);
                } else {
                    face_layout.setVisibility(View.VISIBLE);
                    iv_face.setImageResource(R.mipmap.icon_key_green);
                    DeviceUtils.hideKeyboard(mContext, et_content);
                }
                break;
            default:
                break;
        }
    }
}
