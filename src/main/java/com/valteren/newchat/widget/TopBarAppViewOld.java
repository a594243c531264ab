/*
 * Older top bar built on layout_app_top_bar_old. It has image buttons for back and close, text
 * buttons for cancel and a right action, and two right-side image slots plus a center image that
 * accept either a drawable id or an image string. The attribute constructor reads the title,
 * inflates the layout into this view, caches each child and attaches a default back handler. Most
 * setters write to one cached child, pairing an image or text with a listener and deriving
 * visibility from whether the input is zero or empty. setAllClear hides the optional controls so
 * the bar can be reconfigured.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.ImageUtils;
import com.valteren.newchat.utils.ViewUtils;

public class TopBarAppViewOld extends FrameLayout {

    /**
     * inflate attaches the layout here and returns this view, so the lookups search the inflated
     * children.
     */
    private View topBar;
    private Context mContext;
    private String title;
    private ImageButton mBack;
    private TextView tv_title;
    private ImageButton ib_finish;

    private Button btn_back;
    private ImageView iv_right;
    private ImageView iv_right_item;
    private ImageView iv_center_title;
    private RelativeLayout ll_center_title;
    private Button btn_right;


    public TopBarAppViewOld(Context context) {
        super(context);
        mContext = context;
    }

    public TopBarAppViewOld(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(attrs);
        initSubViews(context);
    }

    private void initAttrs(AttributeSet attrs) {
        // Null when no un-namespaced title attribute is present, and the title then starts empty.
        title = attrs.getAttributeValue(null, "title");
    }

    private void initSubViews(Context context) {

        topBar = LayoutInflater.from(mContext).inflate(R.layout.layout_app_top_bar_old, this);
        mBack = (ImageButton) topBar.findViewById(R.id.ib_back);
        ib_finish = (ImageButton) topBar.findViewById(R.id.ib_finish);
        btn_back = (Button) topBar.findViewById(R.id.btn_back);
        iv_right_item = (ImageView) topBar.findViewById(R.id.iv_right_item);
        iv_right = (ImageView) topBar.findViewById(R.id.iv_right);
        btn_right = (Button) topBar.findViewById(R.id.btn_right);
        tv_title = (TextView) topBar.findViewById(R.id.tv_top_title);
        iv_center_title = (ImageView) topBar.findViewById(R.id.iv_center_title);
        ll_center_title = (RelativeLayout) topBar.findViewById(R.id.ll_title);

        tv_title.setText(title);

        // Here setBackListener never changes visibility, so id 0 only installs the handler and the
        // back button keeps the visibility set in its layout. The handler casts the context to
        // Activity, so the view must be created with an Activity context.
        setBackListener(0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).onBackPressed();
            }
        });
    }


    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public String getTitle() {
        return tv_title.getText().toString();
    }

    public void setTitleTxtColor(String txt) {
        tv_title.setTextColor(Color.parseColor(txt));
    }

    public void setBackListener(int resId, OnClickListener onClickListener) {
        // Id 0 keeps the current image, and a null listener keeps the current handler, such as the
        // default onBackPressed one.
        if (resId != 0)
            mBack.setImageResource(resId);
        if (onClickListener != null)
            mBack.setOnClickListener(onClickListener);
    }

    public void setBackVisible(boolean isVisible) {
        mBack.setVisibility(ViewUtils.getVisible(isVisible));
    }

    public void setFinishVisible(boolean isVisible, OnClickListener onClickListener) {
        // Visibility and listener are set in one call, but a null listener keeps the previous
        // handler even when the button is shown.
        ib_finish.setVisibility(ViewUtils.getVisible(isVisible));
        if (onClickListener != null) {
            ib_finish.setOnClickListener(onClickListener);
        }
    }


    public void setBtnCancelOnClick(int resId, OnClickListener listener) {
        // Resolves the string resource and delegates to the text overload. An id that doesn't
        // exist throws Resources.NotFoundException.
        setBtnCancelOnClick(getResources().getString(resId), listener);
    }

    public void setBtnCancelTxtColor(String color) {
        btn_back.setTextColor(Color.parseColor(color));
    }


    /**
     * 关闭按钮点击事件设置
     */
    public void setBtnCancelOnClick(String resId, OnClickListener listener) {
        // Null or empty text hides the button, and the listener is replaced even when it is null.
        btn_back.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(resId)));
        btn_back.setText(resId);
        btn_back.setOnClickListener(listener);
    }


    public void setBtnCancelVisible(boolean visible) {
        btn_back.setVisibility(ViewUtils.getVisible(visible));
    }

    public void setLlCenterTitleOnClick(OnClickListener listener) {
        ll_center_title.setOnClickListener(listener);
    }

    public void setIvRightOnClick(int resId, OnClickListener listener) {
        // Id 0 is passed on to setImageResource, which clears the image, and the view is then
        // hidden.
        iv_right.setImageResource(resId);
        iv_right.setOnClickListener(listener);
        iv_right.setVisibility(ViewUtils.getVisible(resId != 0 ? true : false));
    }

    public void setIvRightOnClick(String url, OnClickListener listener) {
        // Unlike setIvCenterTitle, the listener is always replaced, so null removes an earlier
        // handler.
        iv_right.setOnClickListener(listener);
        iv_right.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(url)));

        if (!TextUtils.isEmpty(url)) {
            // This is a substring check. Any value containing http goes to LoadImage with
            // Constants.USER_DEFAULT. Any other non-empty value is inline image data; its
            // data:image/png;base64, prefix, if present, is removed before
            // ImageUtils.stringToBitmap.
            if (url.contains("http")) {
                LoadImage.displayCircle(mContext, url, Constants.USER_DEFAULT, iv_right);
            } else {
                iv_right.setImageBitmap(ImageUtils.stringToBitmap(url.replace("data:image/png;base64,", "")));
            }
        }
    }

    public void setIvRightItemOnClick(int resId, OnClickListener listener) {
        // Same order as setIvRightOnClick(int): image, then handler, then visibility from the id.
        iv_right_item.setImageResource(resId);
        iv_right_item.setOnClickListener(listener);
        iv_right_item.setVisibility(ViewUtils.getVisible(resId != 0 ? true : false));
    }

    public void setIvRightItemOnClick(String url, OnClickListener listener) {
        iv_right_item.setOnClickListener(listener);
        iv_right_item.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(url)));

        if (!TextUtils.isEmpty(url)) {
            if (url.contains("http")) {
                LoadImage.displayCircle(mContext, url, Constants.USER_DEFAULT, iv_right_item);
            } else {
                iv_right_item.setImageBitmap(ImageUtils.stringToBitmap(url.replace("data:image/png;base64,", "")));
            }
        }
    }

    public void setBtnRightOnClick(String title, OnClickListener listener) {
        btn_right.setText(title);
        btn_right.setOnClickListener(listener);
        // Visibility is set last from the text, so null or empty text hides the button after its
        // text and listener have already been replaced.
        btn_right.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(title)));
    }

    public void setBtnRightTxtColor(String txt) {
        // Throws IllegalArgumentException for strings Color.parseColor can't parse, including
        // empty ones.
        btn_right.setTextColor(Color.parseColor(txt));
    }

    public void setIvCenterTitle(int resId, OnClickListener listener) {
        // Id 0 clears the image and hides the view, and the listener is replaced even when it is
        // null.
        iv_center_title.setImageResource(resId);
        iv_center_title.setOnClickListener(listener);
        iv_center_title.setVisibility(ViewUtils.getVisible(resId != 0 ? true : false));
    }

    public void setIvCenterTitle(String url, OnClickListener listener) {
        // Only a non-null listener replaces the existing one.
        if (listener != null) {
            iv_center_title.setOnClickListener(listener);
        }

        iv_center_title.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(url)));

        if (!TextUtils.isEmpty(url)) {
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

    public void setIvCenterTitleImg(boolean isUp) {
        // Chooses icon_up when true and icon_down otherwise. Visibility is left as it is, so pair
        // this with setIvCenterTitleVisible.
        if (isUp)
            iv_center_title.setImageResource(R.mipmap.icon_up);
        else
            iv_center_title.setImageResource(R.mipmap.icon_down);
    }

    public void setIvCenterTitleVisible(boolean isUp) {
        iv_center_title.setVisibility(ViewUtils.getVisible(isUp));
    }

    public void setAllClear() {
        // Hides the cancel text, center image, both right images and the right text button. The
        // back and close image buttons and the title are left unchanged, and every listener stays
        // attached.
        btn_back.setVisibility(ViewUtils.getVisible(false));
        iv_center_title.setVisibility(ViewUtils.getVisible(false));
        iv_right_item.setVisibility(ViewUtils.getVisible(false));
        iv_right.setVisibility(ViewUtils.getVisible(false));
        btn_right.setVisibility(ViewUtils.getVisible(false));
    }
}
