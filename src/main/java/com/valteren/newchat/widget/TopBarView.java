/*
 * Builds the general top bar from layout_top_bar. It has an image or text back control, a close
 * button, main, left, sub and image titles, a center arrow icon, a right text button, two right
 * image slots, a head image, a progress bar and a status-bar spacer. Both constructors inflate the
 * layout and cache the children; the attribute one reads the title first. Most setters show their
 * target and assign its content and listener in one call, while separate setters hide it again;
 * some take booleans and others raw View visibility constants. Colors are passed as resource ids
 * to some setters and as color values to others.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.ViewUtils;

public class TopBarView extends FrameLayout {

    /**
     * inflate attaches the layout to this view and returns it, so the lookups search the inflated
     * children.
     */
    private View topBar;
    private Context mContext;
    /**
     * Null in the one-argument path and when the attribute is missing.
     */
    private String title;
    private ImageButton mBack;
    private TextView mTitle;

    private TextView tv_left_title, tv_sub_title;
    private ImageButton ib_finish;
    private Button btn_back;
    private LinearLayout llTitle;
    private Button btn_right;
    private LinearLayout r_layout;

    private ProgressBar progress_bar;
    private ImageView iv_right_item;
    private ImageView iv_right;
    private ImageView iv_head;
    private ImageView iv_main_title;
    private ImageView iv_center_title;
    private View view_full_status;


    /**
     * Inflates the layout without attributes, so the title starts empty.
     */
    public TopBarView(Context context) {
        super(context);
        mContext = context;
        initSubViews(context);
    }

    public TopBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The title must be read before initSubViews copies it into the title view.
        initAttrs(attrs);
        initSubViews(context);
    }

    private void initAttrs(AttributeSet attrs) {
        title = attrs.getAttributeValue(null, "title");
    }

    private void initSubViews(Context context) {
        topBar = LayoutInflater.from(mContext).inflate(R.layout.layout_top_bar, this);
        progress_bar = (ProgressBar) topBar.findViewById(R.id.progress_bar);
        r_layout = (LinearLayout) topBar.findViewById(R.id.r_layout);

        view_full_status=topBar.findViewById(R.id.view_full_status);
        iv_right = (ImageView) topBar.findViewById(R.id.iv_right);
        llTitle = (LinearLayout) topBar.findViewById(R.id.ll_title);
        iv_right_item = (ImageView) topBar.findViewById(R.id.rv_right_item);
        iv_main_title = (ImageView) topBar.findViewById(R.id.iv_main_title);
        mTitle = (TextView) topBar.findViewById(R.id.tv_top_title);
        tv_sub_title = (TextView) topBar.findViewById(R.id.tv_sub_title);
        tv_left_title = (TextView) topBar.findViewById(R.id.tv_left_title);
        mBack = (ImageButton) topBar.findViewById(R.id.ib_back);
        ib_finish = (ImageButton) topBar.findViewById(R.id.ib_finish);
        btn_back = (Button) topBar.findViewById(R.id.btn_back);
        btn_right = (Button) topBar.findViewById(R.id.btn_right);
        iv_center_title = (ImageView) topBar.findViewById(R.id.iv_center_title);
        iv_head = (ImageView) topBar.findViewById(R.id.iv_head);
        mTitle.setText(title);

        // Installs onBackPressed as the default back action without changing visibility. The cast
        // needs an Activity context, and a later setBackListener call with a null listener keeps
        // this default.
        setBackListener(0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }

    public void setStatusVisible(int color, boolean isShow) {
        // color is a color resource id, not an ARGB value. The spacer gets that color before its
        // visibility is applied.
        view_full_status.setBackgroundColor(getResources().getColor(color));
        view_full_status.setVisibility(ViewUtils.getVisible(isShow));
    }

    public void setBackListener(int resId, OnClickListener onClickListener) {
        // Id 0 keeps the current image, and a null listener keeps the current handler.
        if (resId != 0)
            mBack.setImageResource(resId);
        if (onClickListener != null)
            mBack.setOnClickListener(onClickListener);
    }

    public void setOnClickRightImageView(int resId, OnClickListener onClickListener) {
        iv_right.setVisibility(VISIBLE);
        iv_right.setImageResource(resId);
        iv_right.setOnClickListener(onClickListener);
    }

    public void setOnClickRightImageView(String url, OnClickListener onClickListener) {
        // Shows the image even for a null or empty url. The url goes straight to LoadImage with
        // Constants.USER_DEFAULT, with none of the http check or base64 handling done in the other
        // bars.
        iv_right.setVisibility(VISIBLE);
        iv_right.setOnClickListener(onClickListener);
        LoadImage.displayCircle(mContext, url, Constants.USER_DEFAULT, iv_right);
    }

    public void setOnClickRightHead(String url, OnClickListener onClickListener) {
        // Same flow as the url overload for the right image, but it targets the head image view.
        iv_head.setVisibility(VISIBLE);
        iv_head.setOnClickListener(onClickListener);
        LoadImage.displayCircle(mContext, url, Constants.USER_DEFAULT, iv_head);
    }

    public void setRightItemVisible(int visible) {
        // Takes a View visibility constant and applies it to iv_right, the image set by
        // setOnClickRightImageView; setRightVisible is the one that controls iv_right_item.
        iv_right.setVisibility(visible);
    }

    public void setRightHeadVisible(int visible) {
        iv_head.setVisibility(visible);
    }

    public void setRightVisible(int visible) {
        iv_right_item.setVisibility(visible);
    }

    public void setOnClickRightItemImageView(int resId, OnClickListener onClickListener) {
        // Always shows iv_right_item, even for id 0, which leaves it visible with no image.
        iv_right_item.setVisibility(VISIBLE);
        iv_right_item.setImageResource(resId);
        iv_right_item.setOnClickListener(onClickListener);
    }

    public void setClickRightItemHead(int resId, OnClickListener onClickListener) {
        iv_head.setVisibility(VISIBLE);
        iv_head.setImageResource(resId);
        iv_head.setOnClickListener(onClickListener);
    }

    public void setIvRightImage(int resId) {
        iv_right.setImageResource(resId);
    }

    public void setRightIvBackground(int resId) {
        iv_right.setBackgroundResource(resId);
    }

    public void setIbFinishOnClick(boolean b, OnClickListener clickListener) {
        // A false flag gives GONE, so the close button gives up its space. The listener is
        // replaced even when the button is hidden.
        ib_finish.setVisibility(b ? View.VISIBLE : View.GONE);
        ib_finish.setOnClickListener(clickListener);
    }

    public void setBackVisibility(boolean visible) {
        mBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(getResources().getColor(color));
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides the View method so the color lands on r_layout instead of this FrameLayout. It
        // takes a color value, unlike setTitleColor, which takes a resource id.
        r_layout.setBackgroundColor(color);
    }

    public void setBackImage(int res) {
        mBack.setVisibility(VISIBLE);
        mBack.setImageResource(res);
    }

    public void setTitleLLonClick(OnClickListener onClickListener) {
        llTitle.setOnClickListener(onClickListener);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLeftTitle(CharSequence title) {
        tv_left_title.setText(title);
        tv_left_title.setVisibility(VISIBLE);
    }

    public void setImageTitle(int resId){
        // Replaces the text title with an image by hiding mTitle. Nothing in this view shows
        // mTitle again, so setTitle alone won't bring the text back.
        iv_main_title.setVisibility(VISIBLE);
        iv_main_title.setImageResource(resId);
        mTitle.setVisibility(GONE);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setTitleSize(float size) {
        // TextView.setTextSize(float) reads the value as sp, so 18 means 18sp.
        mTitle.setTextSize(size);
    }

    public void setSubTitle(CharSequence text) {
        tv_sub_title.setVisibility(VISIBLE);
        tv_sub_title.setText(text);
    }

    public void setOnTitleClick(OnClickListener onClickListener) {
        mTitle.setOnClickListener(onClickListener);
    }

    public void setTitleStyle(int style) {
        // Takes a Typeface style constant such as Typeface.BOLD; Typeface.defaultFromStyle returns
        // the default family in that style.
        mTitle.setTypeface(Typeface.defaultFromStyle(style));
    }

    public void setOnClickBtnRight(CharSequence title, OnClickListener onClickListener) {
        btn_right.setVisibility(VISIBLE);
        btn_right.setText(title);
        btn_right.setOnClickListener(onClickListener);
    }

    public void setOnClickBtnRight(int resId, OnClickListener onClickListener) {
        btn_right.setVisibility(VISIBLE);
        btn_right.setText(resId);
        btn_right.setOnClickListener(onClickListener);
    }

    public void setRightBtnClickEnable(boolean flag) {
        // Only toggles clickability. A later setOnClickBtnRight call sets a listener, which on
        // Android makes the view clickable again, so false must be applied again after it.
        btn_right.setClickable(flag);
    }

    public void setRightBtnTextColor(int color) {
        // A color value, not a resource id.
        btn_right.setTextColor(color);
    }

    public void setBtnRightVisible(boolean visible) {
        btn_right.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnClickBack(int resId, OnClickListener onClickListener) {
        // Switches from the image back button to the text one: mBack is hidden with GONE and
        // btn_back is shown with the resource text and listener.
        mBack.setVisibility(GONE);
        btn_back.setVisibility(VISIBLE);
        btn_back.setText(resId);
        btn_back.setOnClickListener(onClickListener);
    }

    public void setBackColor(int color) {
        btn_back.setTextColor(color);
    }

    public void setProgressVisible(int visible) {
        progress_bar.setVisibility(visible);
    }

    public void setCenterIcon(boolean isShow) {
        // Only shows or hides the arrow; setCenterUp picks which arrow icon it displays.
        if (isShow) {
            iv_center_title.setVisibility(VISIBLE);
        } else {
            iv_center_title.setVisibility(GONE);
        }
    }

    public void setCenterUp(boolean isUp) {
        // Sets icon_up when true and icon_down otherwise, without changing visibility.
        if (isUp) {
            iv_center_title.setImageResource(R.mipmap.icon_up);
        } else {
            iv_center_title.setImageResource(R.mipmap.icon_down);
        }
    }
}
