/*
 * Shows a person's profile screen as the view side of a presenter pair. PeopleDetailPresenter,
 * built in initPresenter, drives the screen by calling the setters, visibility toggles and jump
 * methods here, and user taps go back to it through onClick. Widgets in the activity layout are
 * bound in initSubViews. The profile header (counts, avatar, background, action icons) is a
 * separate view whose widgets are bound only when addHead is called. Profile data arrives through
 * setData after getFriendDetail runs, which happens at the end of initListeners, from the
 * no-network retry, and after a screen returns result code 1000. Whether the viewed person is the
 * current user is decided by comparing the bundle's friendId with the stored itcode.
 */
package com.valteren.newchat.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.mine.EditProfileActivity;
import com.valteren.newchat.activity.mine.FansActivity;
import com.valteren.newchat.activity.mine.VisitActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.PeopleDetailPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IPeopleDetailView;
import com.valteren.newchat.widget.TopBarView;
import com.valteren.newchat.widget.ViewEmpty;

/**
 * @类描述 个人详情
 */

public class PeopleDetailActivity extends BaseActivity<IPeopleDetailView, PeopleDetailPresenter> implements IPeopleDetailView, View.OnClickListener {

    private TopBarView topbar;
    private TextView tv_name;
    private TextView tv_college;
    private TextView tv_class;
    private ImageView iv_head;
    private ImageView iv_attention_status;
    private LinearLayout ll_attention;
    private TextView tv_attention_count;
    private LinearLayout ll_fans;
    private TextView tv_fans_count;
    private LinearLayout ll_visit;
    private TextView tv_visit_count;
    private LinearLayout ll_theme;
    private TextView tv_theme_count;
    private RelativeLayout rl_layout;
    private RecyclerView rv_list;
    private FrameLayout ll_bg;
    private View empty;
    private ImageView iv_chat;
    private ImageView iv_edit;
    private LinearLayout ll_top_layout;
    private TextView tv_top_name;
    private ImageView iv_top_edit;
    private ImageView iv_top_head;

    /**
     * Type keys handed to mPresenter.jumpFansActivity from onClick, so one presenter method serves
     * both the followed-people entry and the fans entry.
     */
    private final String ATTENTION_TYPE = "attention"; //关注
    private final String FANS_TYPE = "fans";//粉丝

    @Override
    protected PeopleDetailPresenter initPresenter() {
        return new PeopleDetailPresenter(mContext);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already true during the base class setup;
        // initSubViews reads it later to push rl_layout down.
        isScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_people_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        empty = findViewById(R.id.empty);
        topbar = (TopBarView) findViewById(R.id.topbar);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ll_top_layout = (LinearLayout) findViewById(R.id.ll_top_layout);
        tv_top_name = (TextView) findViewById(R.id.tv_top_name);
        iv_top_edit = (ImageView) findViewById(R.id.iv_top_edit);
        iv_top_head = (ImageView) findViewById(R.id.iv_top_head);

        // The custom gray drawable replaces the default divider of DividerItemDecoration, and the
        // item animator is removed so rows do not animate when list items change.
        DividerItemDecoration dividerItemDecorationView = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable verticalDrawable = ContextCompat.getDrawable(mContext, R.drawable.rv_list_divider_hui);
        dividerItemDecorationView.setDrawable(verticalDrawable);
        rv_list.addItemDecoration(dividerItemDecorationView);
        rv_list.setItemAnimator(null);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();

        // The presenter starts only after rv_list and the top-bar widgets are bound, so any call
        // it makes back into setAdapter or the top-bar setters finds non-null views.
        mPresenter.init();

        if (isScreen) {
            // topMargin is in raw pixels, so 44 is not scaled by screen density; the cast requires
            // rl_layout to sit inside a FrameLayout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_layout.getLayoutParams();
            layoutParams.topMargin = 44;
            rl_layout.setLayoutParams(layoutParams);

        }
    }

    @Override
    public void initListeners() {
        // Every header widget used here is assigned only in addHead, so addHead has to run before
        // this method or these calls dereference null.
        ll_attention.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_visit.setOnClickListener(this);
        ll_theme.setOnClickListener(this);
        iv_attention_status.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_top_edit.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        // The scroll listener object is owned by the presenter; the activity only attaches it to
        // the list.
        rv_list.addOnScrollListener(mPresenter.onScrollListener);

        // Loads the profile only after all click and scroll listeners are attached.
        mPresenter.getFriendDetail();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setEmptyLayoutVisible(boolean visible, boolean isNetwork) {
        // With isNetwork true, the empty view shows the no-network icon and text, and a tap
        // retries getFriendDetail. Otherwise it shows the empty-profile image and text, and no
        // retry listener is passed. Visibility is applied after the content is set.
        ViewEmpty.setEmpty(empty,
                isNetwork ? R.mipmap.icon_empty_wifi : R.mipmap.icon_empty_people_detail,
                isNetwork ? R.string.text_empty_network : R.string.text_emptyrecord_start,
                isNetwork ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.getFriendDetail();
                    }
                } : null);
        empty.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setBackgroundClick() {
        // ll_bg gets a click listener only here, so until the presenter calls this, a tap on the
        // background is not routed to onClick.
        ll_bg.setOnClickListener(this);
    }

    @Override
    public void setLayoutBackground(String url) {
        LoadImage.displayBackground(mContext, url, ll_bg);
    }

    @Override
    public void setRightBitmap(int resId) {
        topbar.setOnClickRightImageView(resId,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The top-right icon opens profile editing when the bundle's friendId
                        // equals the stored itcode, and opens the presenter's menu for any other
                        // person.
                        if (getFriendId().equals(Constants.getUserInfo("itcode", mContext))) {
                            mPresenter.jumpEditProfileActivity();
                        } else {
                            mPresenter.showMenu();
                        }
                    }
                });
    }

    @Override
    public void setTopbarBackgroundColor(int colorId) {
        // colorId is a color resource id that is resolved here, not a color value; the status bar
        // is tinted too, but only on API 21 and above, where setStatusBarColor exists.
        topbar.setBackgroundColor(getResources().getColor(colorId));
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(colorId));
        }
        // Both branches keep LAYOUT_FULLSCREEN, so content draws under the status bar; only the
        // non-transparent branch adds LIGHT_STATUS_BAR, which switches the status bar icons to
        // dark.
        if (colorId == R.color.transparent) {
            // 透明背景，白色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            // 黑色字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public void addHead(View headView) {
        // These widgets are looked up in the header view passed in, not in the activity layout, so
        // the fields stay null until this method runs.
        ll_bg = (FrameLayout) headView.findViewById(R.id.ll_bg);
        ll_attention = (LinearLayout) headView.findViewById(R.id.ll_attention);
        ll_fans = (LinearLayout) headView.findViewById(R.id.ll_fans);
        ll_visit = (LinearLayout) headView.findViewById(R.id.ll_visit);
        ll_theme = (LinearLayout) headView.findViewById(R.id.ll_theme);
        iv_head = (ImageView) headView.findViewById(R.id.iv_head_head);
        iv_attention_status = (ImageView) headView.findViewById(R.id.iv_attention_status);
        iv_chat = (ImageView) headView.findViewById(R.id.iv_chat);
        iv_edit = (ImageView) headView.findViewById(R.id.iv_edit);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        tv_college = (TextView) headView.findViewById(R.id.tv_college);
        tv_class = (TextView) headView.findViewById(R.id.tv_class);
        tv_attention_count = (TextView) headView.findViewById(R.id.tv_attention_count);
        tv_fans_count = (TextView) headView.findViewById(R.id.tv_fans_count);
        tv_visit_count = (TextView) headView.findViewById(R.id.tv_visit_count);
        tv_theme_count = (TextView) headView.findViewById(R.id.tv_theme_count);
    }

    /**
     * 获取intent传递的friendId
     */
    @Override
    public String getFriendId() {
        // Returns null when the bundle has no friendId entry, since no default value is given.
        return getBundle().getString("friendId");
    }

    @Override
    public void setData(PeopleInfoBean bean) {
        tv_name.setText(bean.getUserName());
        tv_top_name.setText(bean.getUserName());
        tv_college.setText(bean.getEnterprise());
        // Counts are turned into text by concatenation because setText with a bare int would treat
        // the number as a string resource id.
        tv_fans_count.setText(bean.getFans_count() + "");
        tv_visit_count.setText(bean.getFc_visit_count() + "");
        tv_attention_count.setText(bean.getFriends_count() + "");
        tv_college.setText(bean.getEnterprise());
        tv_class.setText(bean.getDepartment());
        // The default avatar depends on whether the sex field equals the text_men string; the same
        // face URL and fallback are loaded into both the header avatar and the small top-bar
        // avatar.
        LoadImage.displayCircle(mContext, bean.getFace(), Constants.getUserDefaultHead(bean.getSex().equals(getResources().getString(R.string.text_men))), iv_head);
        LoadImage.displayCircle(mContext, bean.getFace(), Constants.getUserDefaultHead(bean.getSex().equals(getResources().getString(R.string.text_men))), iv_top_head);

        // The background wall is optional; when it is null, the current background stays
        // unchanged.
        if (bean.getBackground_wall() != null) {
            setLayoutBackground(bean.getBackground_wall().getFdfs_url());
        }

        // The follow icon is updated only when viewing someone else; on one's own profile it is
        // left as it was.
        if (!Constants.getUserInfo("itcode", mContext).equals(getFriendId())) {
            if (bean.isIs_friend()) {//是好友
                setIvAttentionStatus(R.mipmap.icon_yet_attention);
            } else {//不是好友
                setIvAttentionStatus(R.mipmap.icon_attention);
            }
        }

    }

    @Override
    public void setIvAttentionStatus(int resId) {
        iv_attention_status.setImageResource(resId);
    }

    @Override
    public void setIvAttentionVisible(boolean visible) {
        iv_attention_status.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTopBarHeadVisible(boolean visible) {
        ll_top_layout.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTopBarEditVisible(boolean visible) {
        iv_top_edit.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTopBarRightVisible(boolean visible) {
        topbar.setRightItemVisible(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTopBarBackImg(int resId) {
        topbar.setBackImage(resId);
    }

    @Override
    public void setIvChatVisible(boolean visible) {
        iv_chat.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setIvEditVisible(boolean visible) {
        iv_edit.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void jumpFansActivity(Bundle bundle) {
        jumpActivity(FansActivity.class, bundle);
    }


    @Override
    public void jumpPictureBrowseActivity(Bundle bundle) {
        jumpActivity(PictureBrowseActivity.class, bundle);
    }

    @Override
    public void jumpVisitActivity(Bundle bundle) {
        jumpActivity(VisitActivity.class, bundle);
    }

    @Override
    public void jumpEditProfileActivity() {
        // Started for a result with request code 1000; see onActivityResult for when the profile
        // reloads.
        jumpResultActivity(EditProfileActivity.class, 1000);
    }

    @Override
    public void jumpSingleChatActivity(Bundle bundle) {
        jumpActivity(SingleChatActivity.class, bundle);
    }

    @Override
    public void jumpPraiseActivity(Bundle bundle) {
        jumpActivity(PraiseActivity.class, bundle);
    }

    @Override
    public void jumpWhistleBlowingActivity(Bundle bundle) {
        jumpActivity(WhistleBlowingActivity.class, bundle);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attention_status://关注
                mPresenter.attention();
                break;
            case R.id.ll_attention://跳转关注粉丝页面-关注
                mPresenter.jumpFansActivity(ATTENTION_TYPE);
                break;
            case R.id.ll_fans://跳转关注粉丝页面-粉丝
                mPresenter.jumpFansActivity(FANS_TYPE);
                break;
            case R.id.ll_visit://来访
                mPresenter.jumpVisitActivity();
                break;
            case R.id.ll_theme://跳转个人主题页
                mPresenter.jumpThemeActivity();
                break;
            // Both edit icons fall through to the same presenter call.
            case R.id.iv_edit://跳转编辑资料页
            case R.id.iv_top_edit://顶部编辑按钮
                mPresenter.jumpEditProfileActivity();
                break;
            case R.id.iv_head_head://查看个人图像
                mPresenter.jumpHeadBrowseActivity(v);
                break;
            case R.id.iv_chat://单聊
                mPresenter.jumpSingleChatActivity();
                break;
            case R.id.ll_bg://点击更换背景图片，壁纸设置
                mPresenter.showAddPhotoMenu();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is tested: any returning screen that sets result code 1000 triggers
        // a reload, and the request code is not checked. super is called afterwards in both cases.
        if (resultCode == 1000) {//编辑资料跳转过来
            mPresenter.getFriendDetail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
