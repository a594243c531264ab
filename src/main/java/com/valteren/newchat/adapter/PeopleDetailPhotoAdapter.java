/*
 * Shows a person's photos as square thumbnails, each a quarter of the screen width, loaded with
 * rounded corners. Taps on a photo are passed on through the adapter's child click listener.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.util.List;

public class PeopleDetailPhotoAdapter extends BaseQuickAdapter<ImageContentBean, BaseViewHolder> {

    public PeopleDetailPhotoAdapter(int layoutResId, @Nullable List<ImageContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageContentBean item) {
        ImageView view = (ImageView) helper.getView(R.id.iv_photo);

        // The first element of the display array is taken as the width; on a 1080 px wide screen
        // each thumbnail becomes 270 by 270 px.
        final int width = DisplayUtil.getScreenDispaly(mContext)[0];
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width / 4, width / 4);

        view.setLayoutParams(linearParams);
        LoadImage.displayCorner(mContext,item, R.mipmap.icon_img_bg,view);

        // Registers the photo for child clicks so the adapter's item child click callback receives
        // taps on it.
        helper.addOnClickListener(R.id.iv_photo);
    }
}
