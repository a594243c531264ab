/*
 * Shows each album entry as a thumbnail loaded from its local file path, with a selection marker
 * whose selected state mirrors the entry's flag.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.AlbumBean;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ImageBrowseAdapter extends BaseQuickAdapter<AlbumBean, BaseViewHolder> {
    public ImageBrowseAdapter(int layoutResId, @Nullable List<AlbumBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AlbumBean item) {
        LoadImage.displayLocal(mContext, item.getPath(), R.mipmap.icon_defalut, (ImageView) helper.getView(R.id.iv_album));
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // entry's state.
        helper.getView(R.id.iv_select).setSelected(item.isSelect());
    }
}
