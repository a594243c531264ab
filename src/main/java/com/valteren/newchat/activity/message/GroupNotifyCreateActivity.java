/*
 * Screen for writing a group notice: text content with an emoji panel and an optional link field,
 * sent from the top bar's right button. The activity only holds views and forwards clicks.
 * GroupNotifyCreatePresenter switches the link field and emoji panel on and off through
 * setLinkVisible and setFaceVisible. It reads the text, link and room id back through the
 * IGroupNotifyCreateView getters and closes the screen with finishActivity. initListeners relies
 * on the views that initSubViews looks up.
 */
package com.valteren.newchat.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupNotifyCreatePresenter;
import com.valteren.newchat.view.IGroupNotifyCreateView;
import com.valteren.newchat.widget.FaceRelativeLayout;
import com.valteren.newchat.widget.TopBarView;

/**
 * 创建群通知
 */
public class GroupNotifyCreateActivity extends BaseActivity<IGroupNotifyCreateView, GroupNotifyCreatePresenter> implements IGroupNotifyCreateView, View.OnClickListener {


    private TopBarView topbar;                  //工具栏
    private EditText et_text;                   //内容
    private EditText et_link;                   //链接
    private ImageView iv_face;                  //表情
    private ImageView iv_link;                  //链接

    private FaceRelativeLayout face_layout;     //表情面板

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_notify_create;
    }

    @Override
    protected GroupNotifyCreatePresenter initPresenter() {
        return new GroupNotifyCreatePresenter(mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);

        et_text = (EditText) findViewById(R.id.et_text);
        et_link = (EditText) findViewById(R.id.et_link);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_link = (ImageView) findViewById(R.id.iv_link);
        face_layout = (FaceRelativeLayout) findViewById(R.id.face_layout);

        // The emoji panel's target is the content field, not the link field, so chosen emoji land
        // in the notice text.
        face_layout.setEditText(et_text);
    }

    @Override
    public void initListeners() {
        iv_face.setOnClickListener(this);
        iv_link.setOnClickListener(this);

        // The right button gets the create label; tapping it reads nothing here and leaves
        // checking and sending to the presenter.
        topbar.setOnClickBtnRight(getResources().getString(R.string.text_create),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.createNotify();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_face:
                mPresenter.setFaceShow();
                break;
            case R.id.iv_link:
                mPresenter.setLinkShow();
                break;
        }
    }

    //--------------------------------IGroupNotifyCreateView Interface---------------------------------------------------------------

    @Override
    public void setLinkVisible(int visible) {
        // The value goes straight to setVisibility, so callers pass View.VISIBLE, View.INVISIBLE
        // or View.GONE rather than a boolean.
        et_link.setVisibility(visible);
    }

    @Override
    public void setFaceVisible(int visible) {
        face_layout.setVisibility(visible);
    }

    @Override
    public View getLinkView() {
        return et_link;
    }

    @Override
    public View getFaceView() {
        return face_layout;
    }

    @Override
    public String getRoomId() {
        // The room comes from the "roomId" extra of the launching bundle; Bundle.getString yields
        // null when that key is absent.
        return getBundle().getString("roomId");
    }

    @Override
    public String getContent() {
        // Raw text, possibly empty; nothing is trimmed here.
        return et_text.getText().toString();
    }

    @Override
    public String getUrl() {
        return et_link.getText().toString();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
