/*
 * Binds each share channel to one cell: BaseQuickAdapter calls convert once per visible row,
 * passing that row's ImageBean.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ImageBean;

import java.util.List;

/**
 * 分享面板：每个分享渠道一个图标和名称。
 */
public class ShareAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {

    /**
     * The layout passed in needs views with the ids iv_icon and tv_title, because convert looks
     * both up in every row it binds.
     */
    public ShareAdapter(int layoutResId, @Nullable List<ImageBean> mItems) {
        super(layoutResId, mItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {
        helper.setImageResource(R.id.iv_icon, item.getResId());
        helper.setText(R.id.tv_title, item.getName());
    }
}
