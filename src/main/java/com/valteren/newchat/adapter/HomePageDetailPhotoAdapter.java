/*
 * Binds each image of a post into a square ImageView and loads it through LoadImage. The side of
 * the square comes from the screen width minus an 80dp dimension resource. When the adapter
 * reports one item, that image fills the whole width. Otherwise each tile gets a third of it, so
 * three fit side by side. The item count decides both the tile size and which LoadImage method is
 * called, so the two checks below must stay in step.
 */
package com.valteren.newchat.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @描述 朋友圈图片列表展示
 */
public class HomePageDetailPhotoAdapter extends BaseQuickAdapter<ImageContentBean, BaseViewHolder> {


    public HomePageDetailPhotoAdapter(int layoutResId, @Nullable List<ImageContentBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageContentBean item) {
        ImageView img = helper.getView(R.id.iv_photo);
        // Example: on a 1080px screen with the dimension at 240px, width is 840, so a single image
        // is 840x840 and several are 280x280 each; the float result is truncated to int before
        // use.
        int width = (int) (DisplayUtil.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.width_dp_80));
        LinearLayout.LayoutParams layoutParams;
        if (getItemCount() == 1) {
            layoutParams = new LinearLayout.LayoutParams(width, width);

        } else {
            layoutParams = new LinearLayout.LayoutParams(width / 3, width / 3);

        }
        img.setLayoutParams(layoutParams);
        // The single-image case uses display_single instead of display, matching the larger tile
        // chosen above.
        if (getItemCount() == 1) {
            LoadImage.display_single(mContext, item, R.mipmap.icon_img_bg, img);
        } else {
            LoadImage.display(mContext, item, R.mipmap.icon_img_bg, img);

        }
    }

    private void jumpPhotoBrowseActivity(BaseViewHolder helper) {
        List<ImageBean> mItems = new ArrayList<>();
        for (ImageContentBean item : mData) {
            ImageBean imageBean = new ImageBean();
            if (item.getFdfs_url_s().contains("http")) {
                imageBean.setPath(item.getFdfs_url());
                imageBean.setPath_s(item.getFdfs_url_s());
            } else {
                imageBean.setPath(item.getHost() + "/" + item.getFdfs_url());
                imageBean.setPath_s(item.getHost() + "/" + item.getFdfs_url_s());
            }
            mItems.add(imageBean);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", (Serializable) mItems);
        bundle.putInt("position", helper.getLayoutPosition());
        Intent i = new Intent(mContext, PictureBrowseActivity.class);
        i.putExtra("bundleParam", bundle);
        mContext.startActivity(i);
    }
}
