/*
 * Shows a post's image URLs as a grid of square thumbnails sized from the screen width. One image
 * gets the full width and is loaded with display_single. Two or more get a third of the width each
 * and use display. jumpPhotoBrowseActivity builds ImageBean entries from all URLs and opens
 * PictureBrowseActivity at the tapped row's position.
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
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExternalPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ExternalPhotoAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img = helper.getView(R.id.iv_photo);
        LinearLayout.LayoutParams layoutParams;
        // Usable width is the screen width minus the width_dp_30 dimension. For example, 1080px
        // minus 90px gives 990px, so a lone image is 990px square and grid cells are 330px.
        int width = (int) (DisplayUtil.getScreenWidth(mContext) - mContext.getResources().getDimension(R.dimen.width_dp_30));
        // getItemCount includes any header or footer views of the base adapter. It is read on
        // every bind, so rows bound earlier keep their old size until they are rebound.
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

    private void jumpPhotoBrowseActivity(BaseViewHolder helper) {
        List<ImageBean> mItems = new ArrayList();
        for (String item : mData) {
            ImageBean imageBean = new ImageBean();
            // Path receives the URL with "orj360" and "thumb150" replaced by "mw690", while path_s
            // keeps the URL unchanged.
            imageBean.setPath(item.replace("orj360", "mw690").replace("thumb150", "mw690"));
            imageBean.setPath_s(item);
            mItems.add(imageBean);
        }
        Bundle bundle = new Bundle();
        // The list is passed as Serializable under "image" and the start index under "position",
        // both wrapped in the "bundleParam" extra.
        bundle.putSerializable("image", (Serializable) mItems);
        bundle.putInt("position", helper.getLayoutPosition());
        Intent i = new Intent(mContext, PictureBrowseActivity.class);
        i.putExtra("bundleParam", bundle);
        mContext.startActivity(i);
    }
}
