/*
 * Lays out post images as square tiles sized from the screen width minus a margin that the caller
 * supplies, and loads each one with LoadImage. When the adapter holds one item, the tile spans the
 * whole remaining width and is loaded with display_single. Otherwise each tile is a third of that
 * width and is loaded with display.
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

/**
 * @描述 朋友圈图片列表展示
 */
public class HomePagePhotoAdapter extends BaseQuickAdapter<ImageContentBean, BaseViewHolder> {

    /**
     * Pixels subtracted from the screen width before tiles are sized; MyCollectionAdapter passes
     * its 30dp dimension resource here.
     */
    private float mMargin;

    public HomePagePhotoAdapter(int layoutResId, @Nullable List<ImageContentBean> data, float margin) {
        super(layoutResId, data);
        this.mMargin = margin;
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageContentBean item) {
        ImageView img = helper.getView(R.id.iv_photo);
        // Example: a 1080px screen minus a 90px margin gives 990, so multi-image tiles are
        // 330x330; integer division drops any remainder.
        int width = (int) (DisplayUtil.getScreenWidth(mContext) - mMargin);
        LinearLayout.LayoutParams layoutParams;
        if (getItemCount() == 1) {
            layoutParams = new LinearLayout.LayoutParams(width, width);

        } else {
            layoutParams = new LinearLayout.LayoutParams(width / 3, width / 3);

        }
        img.setLayoutParams(layoutParams);
        if (getItemCount() == 1) {
            LoadImage.display_single(mContext, item, R.mipmap.icon_img_bg, img);
        } else {
            LoadImage.display(mContext, item, R.mipmap.icon_img_bg, img);

        }
    }
}
