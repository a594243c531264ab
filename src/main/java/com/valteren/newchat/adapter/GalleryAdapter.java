/*
 * Gallery banner adapter. Each position maps to one image URL in mDatas and is shown in a
 * full-size, centre-cropped ImageView loaded through LoadImage with a placeholder.
 */
package com.valteren.newchat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valteren.newchat.R;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * 应用页轮播图：每张图一张 banner 图片，位置与 banner 列表一一对应。
 */
public class GalleryAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDatas;

    public GalleryAdapter(Context context, List<String> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the Gallery shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv;
        // New image views are created only when no recycled one is offered; recycled views are
        // cast back to ImageView and reused.
        if (convertView == null) {
            iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            iv = (ImageView) convertView;
        }
        // Every bind reloads the image into the recycled view, with icon_img_bg as the
        // placeholder, so a reused view does not keep showing an old banner.
        LoadImage.display(mContext, mDatas.get(position), R.mipmap.icon_img_bg, iv);
        return iv;
    }
}
