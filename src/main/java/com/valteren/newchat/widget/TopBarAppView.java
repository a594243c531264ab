/*
 * Builds a reusable app top bar by inflating layout_app_top_bar into this FrameLayout and exposing
 * setters that show, hide, relabel or wire its back icon, close icon, cancel text, title, center
 * image, status-bar spacer and two slots for caller views. The two-argument constructor reads a
 * plain title attribute, inflates the layout, caches each child in a field and installs a default
 * back handler. The setters then act on those cached fields, so they only work after inflation.
 * Visibility is usually derived from the arguments: a zero drawable id or empty text hides the
 * related child. clear resets the slots and buttons so the bar can be reconfigured.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.ViewUtils;

public class TopBarAppView extends FrameLayout {

    /**
     * Because inflate attaches the layout to this view, this holds the view itself, and each
     * findViewById call searches the inflated children.
     */
    private View topBar;
    private Context mContext;
    /**
     * Raw value of an un-namespaced title attribute; it is null when the attribute is absent, and
     * the title text then starts empty.
     */
    private String title;


    private TextView tv_back;
    private ImageView iv_back;
    private ImageView iv_finish;
    private ImageView iv_center_title;

    private LinearLayout l_layout, ll_left, ll_right;
    private RelativeLayout rl_title;
    private TextView tv_title;
    private View view_full_status;


    public TopBarAppView(Context context) {
        super(context);
        mContext = context;
    }

    public TopBarAppView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attributes are read before inflation because initSubViews copies title into the title
        // TextView.
        initAttrs(attrs);
        initSubViews(context);
    }

    private void initAttrs(AttributeSet attrs) {
        title = attrs.getAttributeValue(null, "title");
    }

    private void initSubViews(Context context) {
        topBar = LayoutInflater.from(mContext).inflate(R.layout.layout_app_top_bar, this);
        tv_back = (TextView) topBar.findViewById(R.id.tv_back);
        iv_back = (ImageView) topBar.findViewById(R.id.iv_back);
        iv_finish = (ImageView) topBar.findViewById(R.id.iv_finish);
        view_full_status = topBar.findViewById(R.id.view_full_status);

        l_layout = (LinearLayout) topBar.findViewById(R.id.l_layout);
        ll_left = (LinearLayout) topBar.findViewById(R.id.ll_left);
        ll_right = (LinearLayout) topBar.findViewById(R.id.ll_right);

        tv_title = (TextView) topBar.findViewById(R.id.tv_top_title);
        iv_center_title = (ImageView) topBar.findViewById(R.id.iv_center_title);
        rl_title = (RelativeLayout) topBar.findViewById(R.id.ll_title);

        tv_title.setText(title);

        // Passing 0 as the drawable id makes setBackListener hide the back icon while still
        // attaching this handler, so a screen must call setBackVisible(true) or pass a real id to
        // show it. The handler casts the construction context to Activity, so the view must be
        // built with an Activity context.
        setBackListener(0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
    }


    public void setBtnCancelTxtColor(String color) {
        tv_back.setTextColor(Color.parseColor(color));
    }


    /**
     * 关闭按钮点击事件设置
     */
    public void setBtnCancelOnClick(String resId, OnClickListener listener) {
        // Null or empty text hides the cancel label, and the listener is replaced even in that
        // case.
        tv_back.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(resId)));
        tv_back.setText(resId);
        tv_back.setOnClickListener(listener);
    }


    public void setBtnCancelVisible(boolean flag) {
        tv_back.setVisibility(ViewUtils.getVisible(flag));
    }

    /**
     * 设置返回点击事件
     */
    public void setBackListener(int resId, OnClickListener onClickListener) {
        // A null listener keeps whatever handler is already set, including the default
        // onBackPressed one from construction.
        if (onClickListener != null)
            iv_back.setOnClickListener(onClickListener);
        setBackImg(resId);
        // Visibility follows the id: any nonzero id shows the icon, while 0 hides it even though a
        // listener may be attached.
        setBackVisible(resId != 0 ? true : false);
    }

    /**
     * 设置返回图片
     */
    public void setBackImg(int resId) {
        // Zero keeps the current image instead of clearing it.
        if (resId != 0) {
            iv_back.setImageResource(resId);
        }
    }

    /**
     * 设置返回按钮显示隐藏
     */
    public void setBackVisible(boolean visible) {
        iv_back.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * 设置关闭图片及事件
     */
    public void setFinishListener(int resId, OnClickListener onClickListener) {
        if (onClickListener != null)
            iv_finish.setOnClickListener(onClickListener);
        setFinishImg(resId);
        // Same rule as the back icon: 0 hides the close icon and any other id shows it.
        setFinishVisible(resId != 0 ? true : false);
    }

    /**
     * 设置关闭图片
     */
    public void setFinishImg(int resId) {
        if (resId != 0) {
            iv_finish.setImageResource(resId);
        }
    }

    /**
     * 设置关闭显示隐藏
     */
    public void setFinishVisible(boolean visible) {
        iv_finish.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    /**
     * 设置背景色透明度
     */
    public void setBackgroundColorAlpha(int alpha) {
        // Only the alpha varies and the color stays white, so 0 is fully transparent, 255 is
        // opaque white and 128 is about half-transparent white. The color goes on l_layout, not on
        // this FrameLayout.
        l_layout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * 设置状态栏显示隐藏
     */
    public void setStatusFull(boolean isShow) {
        view_full_status.setVisibility(ViewUtils.getVisible(isShow));
    }

    //设置标题事件
    public void setLlCenterTitleOnClick(OnClickListener listener) {
        rl_title.setOnClickListener(listener);
    }

    public void addLeftView(View view) {
        ll_left.addView(view);
    }

  public void setllTitle(boolean isLeft) {
      // When true, the title children sit at the left of rl_title; otherwise they are centred.
      // Gravity.LEFT does not flip in right-to-left layouts.
      if (isLeft) {
          rl_title.setGravity(Gravity.LEFT);
      }else{
          rl_title.setGravity(Gravity.CENTER);

      }
    }
    public void addRightView(View view) {
        ll_right.addView(view);
    }

    public void setTitleTxtColor(String txt) {
        // Empty or null strings are ignored. Any other text must be a format Color.parseColor
        // accepts, such as #RRGGBB, or it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(txt)) {
            tv_title.setTextColor(Color.parseColor(txt));
        }
    }

    public void setTitleTxtColor(int color) {
        // Takes a color resource id, not a color value, and resolves it through the resources.
        tv_title.setTextColor(getResources().getColor(color));
    }

    public void setIvCenterTitle(String url, OnClickListener listener) {
        if (listener != null) {
            iv_center_title.setOnClickListener(listener);
        }
        // A null or empty url hides the image, and a null listener keeps any earlier one.
        iv_center_title.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(url)));

        if (!TextUtils.isEmpty(url)) {
            // This is a substring check. Any value containing http is handed to LoadImage with
            // Constants.USER_DEFAULT. Any other non-empty value is treated as inline image data: a
            // leading data:image/png;base64, prefix is removed and the rest goes to
            // ImageUtils.stringToBitmap.
            if (url.contains("http")) {
                LoadImage.displayCircle(mContext, url, Constants.USER_DEFAULT, iv_center_title);
            } else {
                iv_center_title.setImageBitmap(ImageUtils.stringToBitmap(url.replace("data:image/png;base64,", "")));
            }
        }
    }

    public void setIvCenterTitle(String url) {
        setIvCenterTitle(url, null);
    }

    public void setIvCenterTitleVisible(boolean visible) {
        iv_center_title.setVisibility(ViewUtils.getVisible(visible));
    }

    public void clear() {
        // Removes the views added through addLeftView and addRightView, then hides the back, close
        // and cancel controls. The title text, center image and status spacer keep their state.
        ll_left.removeAllViews();
        ll_right.removeAllViews();
        setBackVisible(false);
        setFinishVisible(false);
        setBtnCancelVisible(false);
    }
}
