package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Shows photos picked for a new post as rounded thumbnails from their local path, each with a
 * visible delete icon whose taps reach the adapter's child click listener.
 */
public class ReleaseDynamicAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {


    public ReleaseDynamicAdapter(int layoutResId, @Nullable List<PhotoInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoInfo item) {

        // Lets the screen handle a tap on the delete icon through the adapter's item child click
        // callback.
        helper.addOnClickListener(R.id.iv_delete);
        LoadImage.displayCorner(mContext,   item.getPhotoPath(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_photo));
        // Count prompt hidden and delete icon shown on every bind, so a reused view never keeps
        // other states.
        helper.setVisible(R.id.tv_count_prompt,false);
        helper.setVisible(R.id.iv_delete,true);
    }

}
