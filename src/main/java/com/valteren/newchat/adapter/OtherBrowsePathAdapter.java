/*
 * Adapter for the file-browser path bar; each string is one path level shown in tv_name.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;

import java.util.List;

/**
 * 文件浏览的路径栏（手机 > 文件夹 > …），横向排列，点击某一级回到该目录。
 */
public class OtherBrowsePathAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public OtherBrowsePathAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Clicks are not handled here, so returning to a level is left to an item click listener
        // set on the adapter.
        helper.setText(R.id.tv_name, item);
    }
}
