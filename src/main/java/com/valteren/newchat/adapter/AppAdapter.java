/*
 * Binds each app entry to a row showing its name and icon, sizing the icon as a square one sixth
 * of the screen width before loading its logo from a URL, with a default image as placeholder.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.AppInfoNewBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.util.List;

/**
 * 应用适配器
 */
public class AppAdapter extends BaseQuickAdapter<AppInfoNewBean, BaseViewHolder> {
    public AppAdapter(int layoutResId, @Nullable List<AppInfoNewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfoNewBean item) {
        helper.setText(R.id.tv_app_name, item.getAppName());//应用名称tv_app_name
        // Index 0 of the display size array is taken as the width; on a 1080-pixel-wide screen,
        // integer division gives a 180 by 180 icon.
        int width = DisplayUtil.getScreenDispaly(mContext)[0];
        ImageView iv_app=helper.getView(R.id.iv_app);//应用icon iv_app
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(width/6,width/6);
        iv_app.setLayoutParams(params);
        LoadImage.display(mContext, item.getLogoUrl() , R.mipmap.app_defoult, helper.getView(R.id.iv_app));
    }
}
