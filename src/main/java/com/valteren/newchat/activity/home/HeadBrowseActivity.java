/*
 * Shows a single head picture full screen with a zoom-in on entry and a zoom-out on exit, both
 * pivoting on the centre of a rectangle passed in the launch bundle. The bundle supplies the image
 * url, the rectangle's left, top, width and height, and an isSelf flag. initSubViews loads the
 * picture, shows the change button only for isSelf, and defers the entry animation until the first
 * pre-draw pass. Tapping the photo, like any other finish() call, runs the exit animation, and
 * only that animation's end callback really closes the activity.
 */
package com.valteren.newchat.activity.home;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.HeadBrowsePresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHeadBrowseView;

public class HeadBrowseActivity extends BaseActivity <IHeadBrowseView, HeadBrowsePresenter>implements IHeadBrowseView ,View.OnClickListener{

    private PhotoView iv_head;
    private Button btn_change;

    @Override
    protected HeadBrowsePresenter initPresenter() {
        return new HeadBrowsePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_head_browse;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        iv_head = (PhotoView) findViewById(R.id.iv_head);
        btn_change = (Button) findViewById(R.id.btn_change);
        //等到绘制前再开始动画，此时View已完成测量和布局
        ViewTreeObserver vto = iv_head.getViewTreeObserver();
        // Fires once the view has been measured and laid out; removing the listener first makes
        // the entry animation run only once, and returning true lets the frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                iv_head.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] location = new int[2];
                iv_head.getLocationOnScreen(location);
                enterAnimation();
                return true;
            }
        });

        setHeadPicture(getUrl());
        // The change button stays hidden unless isSelf is set, and a missing key counts as false.
        setAlterHeadVisible(getIsSelf());
    }

    @Override
    public void initListeners() {
        btn_change.setOnClickListener(this);
        iv_head.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finishActivity();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_change:
                mPresenter.showAddPhotoMenu();
                break;
        }
    }

    @Override
    public String getUrl() {
        // A missing url gives null, and a missing int key gives 0, which puts the animation pivot
        // at the view's own top-left corner.
        return getBundle().getString("url");
    }

    @Override
    public int getLeft() {
        return getBundle().getInt("left");
    }

    @Override
    public int getTop() {
        return getBundle().getInt("top");
    }

    @Override
    public int getWidth() {
        return getBundle().getInt("width");
    }

    @Override
    public int getHeight() {
        return getBundle().getInt("height");
    }

    @Override
    public boolean getIsSelf() {
        return getBundle().getBoolean("isSelf",false);
    }

    @Override
    public void setHeadPicture(String url) {
        LoadImage.display(mContext,url,iv_head);
    }

    @Override
    public void setAlterHeadVisible(boolean visible) {
        btn_change.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void finish() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams
                .FLAG_FORCE_NOT_FULLSCREEN);

        int top = getTop();
        int left = getLeft();

        // The picture shrinks to nothing around the rectangle's centre, in pixels relative to the
        // view: for left 100, width 80, top 300 and height 80 the pivot is (140, 340). Fill-after
        // keeps it at zero scale so it does not pop back.
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f, left +
                getWidth() / 2, top + getHeight() / 2);
        animation.setDuration(350);
        animation.setFillAfter(true);
        iv_head.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After 350 ms the result must be set before super.finish to reach the caller.
                // super.finish skips this override so it does not loop, and
                // overridePendingTransition(0, 0) drops the default close animation.
                HeadBrowseActivity.this.setResult(1000);
                HeadBrowseActivity.super.finish();
                HeadBrowseActivity.this.overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void enterAnimation() {
        //利用ScaleAnimation做动画，点4个参数：前两个是X轴的开始和结束，后两个是Y周的开始和结束
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, getLeft() +
                getWidth() / 2, getTop() + getHeight() / 2);
        animation.setDuration(350);
        animation.setFillAfter(true);
        iv_head.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Transparent while the picture grows, black only once it is full size.
                iv_head.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_head.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
