/*
 * Full-screen image viewer with one page per ImageBean from the "image" extra, shown in a
 * PhotoViewPager with a dot indicator and a save button. Entry and exit play a scale-plus-fade
 * around a pivot point. When the launcher passes "xyMap" (a point per page) and "width", the
 * current page grows from width/screen-width to full size around that point. Otherwise it grows
 * from scale zero around the screen centre. finish is overridden to play the exit animation and
 * really finish only when it ends, and a tap on a photo starts the same exit.
 */
package com.valteren.newchat.activity.message;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.finalteam.galleryfinal.widget.zoonview.PhotoView;
import cn.finalteam.galleryfinal.widget.zoonview.PhotoViewAttacher;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.PictureBrowseAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.presenter.PictureBrowsePresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;
import com.valteren.newchat.view.IPictureBrowseView;
import com.valteren.newchat.widget.PhotoViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片查看
 */
public class PictureBrowseActivity extends BaseActivity<IPictureBrowseView, PictureBrowsePresenter> implements IPictureBrowseView, View.OnClickListener {

    private PhotoViewPager vp_pager;
    private LinearLayout ll_layout;
    private ImageView btn_save;

    private PictureBrowseAdapter mAdapter;
    /**
     * Index into mItemsView and key into xyMap; updated on each page change, so the exit animation
     * acts on the page being shown.
     */
    private int current_position = 0;           //当前页

    /**
     * One inflated page per image, in list order; filled by initAdapterView and given to the
     * adapter.
     */
    private List<View> mItemsView = new ArrayList<>();

    private static final int DURATION = 300;

    /**
     * Pivot of the scale animations in pixels, taken from xyMap for the current page or else set
     * to the screen centre.
     */
    private float pivotX;
    private float pivotY;

    /**
     * Page index to a float pair: [0] is used as pivot x and [1] as pivot y.
     */
    private Map<Integer, float[]> xyMap = new HashMap<>();

    /**
     * Start scale for the entry animation and end scale for the exit animation; it stays 0 when no
     * xyMap was passed, so the picture grows from a point and shrinks to one.
     */
    private float scalex = 0;

    @Override
    protected PictureBrowsePresenter initPresenter() {
        return new PictureBrowsePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_picture_browse;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        vp_pager = (PhotoViewPager) findViewById(R.id.vp_pager);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        btn_save = (ImageView) findViewById(R.id.btn_save);

        // Read before initAdapterView and enterAnimation, because both index by it.
        current_position = getShowPosition();
        xyMap = (HashMap<Integer, float[]>) getBundle().getSerializable("xyMap");
        // Pages must exist before enterAnimation, which animates mItemsView.get(current_position).
        initAdapterView();
        mPresenter.init();
        // Example: a width of 270 on a 1080-pixel-wide screen gives scalex 0.25, so the picture
        // starts at a quarter of its size around the stored point.
        if (xyMap != null) {
            pivotX = xyMap.get(current_position)[0];
            pivotY = xyMap.get(current_position)[1];
            int width = getBundle().getInt("width");

            scalex = ((float) width) / DisplayUtil.getScreenWidth(mContext);
        } else {
            // Integer halves of the screen size, converted to float: the pivot is the screen
            // centre.
            pivotX = DisplayUtil.getScreenWidth(mContext) / 2;
            pivotY = DisplayUtil.getScreenHeight(mContext) / 2;
        }
        enterAnimation();
    }

    @Override
    public void initListeners() {
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_position = position;
                // The pivot follows the page, so closing after a swipe shrinks toward that page's
                // own point; scalex is not recomputed.
                if (xyMap != null) {
                    pivotX = xyMap.get(current_position)[0];
                    pivotY = xyMap.get(current_position)[1];
                }
                mPresenter.changeDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_save.setOnClickListener(this);
    }

    //-----------------------IPictureBrowseView Interface---------------------------------
    @Override
    public List<ImageBean> getListImage() {
        return (List<ImageBean>) getBundle().getSerializable("image");
    }

    @Override
    public int getShowPosition() {
        return getBundle().getInt("position", 0);
    }

    @Override
    public void setShowPosition(int position) {
        vp_pager.setCurrentItem(position);
        mPresenter.changeDot(position);
    }

    @Override
    public void setListData(List<View> mItems) {
        mAdapter = new PictureBrowseAdapter(this, mItems);
        vp_pager.setAdapter(mAdapter);
    }

    @Override
    public LinearLayout getDotLayout() {
        return ll_layout;
    }

    @Override
    public void addDots(int length) {
        // Dot 0 starts selected whatever the opening page is; setShowPosition then calls changeDot
        // with the real position.
        for (int i = 0; i < length; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(R.drawable.dot_bg_color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 15 is in pixels, not dp.
            params.rightMargin = 15;
            view.setLayoutParams(params);

            if (i == 0) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            ll_layout.addView(view);
        }
    }

    @Override
    public int getCurrentPosition() {
        return vp_pager.getCurrentItem();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                mPresenter.savePicture();
                break;
        }
    }

    @Override
    public void enterAnimation() {
        // true makes the scale and the fade share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(scalex, 1, scalex, 1, pivotX, pivotY);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        set.setDuration(DURATION);
        // fillAfter keeps the page at full size and full opacity once the animation ends.
        set.setFillAfter(true);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        mItemsView.get(current_position).startAnimation(set);
        // While scaling, the pager is transparent so the screen behind shows through; it turns
        // black once the page fills the screen.
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vp_pager.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vp_pager.setBackgroundColor(getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * Reverse of enterAnimation; the activity really closes only in onAnimationEnd, with no
     * transition so nothing slides after the shrink.
     */
    public void exitAnimation() {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(1, scalex, 1, scalex, pivotX, pivotY);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        set.setDuration(DURATION);
        set.setFillAfter(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        mItemsView.get(current_position).startAnimation(set);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vp_pager.setBackgroundColor(getResources().getColor(R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // super.finish is called directly, since this class's finish only starts this
                // animation, and calling it here would start the exit again.
                PictureBrowseActivity.super.finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * A Back press and any other finish call play the exit animation first.
     */
    @Override
    public void finish() {
        exitAnimation();
    }

    void initAdapterView() {
        // getListImage must return a non-null list; each bean becomes one page, in order.
        for (ImageBean bean : getListImage()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_browse, null);
            PhotoView iv_img = (PhotoView) view.findViewById(R.id.iv_img);
            ProgressBar pb_bar = (ProgressBar) view.findViewById(R.id.pb_bar);
            PhotoViewAttacher mAttacher = new PhotoViewAttacher(iv_img);

            // A tap on the photo closes the viewer with the exit animation.
            mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    exitAnimation();
                }
            });
            // Loads the image into the PhotoView, with pb_bar as its progress indicator.
            LoadImage.displayLocal(mContext, bean, iv_img, pb_bar);
            mItemsView.add(view);
        }
        setListData(mItemsView);
    }
}
