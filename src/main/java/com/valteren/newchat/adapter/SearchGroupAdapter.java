/*
 * Binds search-result group rows. Each item gets its name, a divider shown only on the first row,
 * and an avatar URL built from the face object's host and stored path.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SearchGroupBean;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * description：群聊天框适配器
 * <p>
 */
public class SearchGroupAdapter extends SearchOldAdapter<SearchGroupBean> {

    /**
     * Passes the row layout id and the list unchanged to SearchOldAdapter.
     */
    public SearchGroupAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGroupBean item) {
        //是否隐藏线
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        //昵称
        helper.setText(R.id.tv_title, item.getName());

        String url = null;
        // url stays null when there is no face object or its host is empty. The full-size path
        // wins over the _s path, e.g. host "h" and fdfs_url "a/b" give "h/a/b".
        if (item.getFace() != null && !TextUtils.isEmpty(item.getFace().getHost())) {
            if (!TextUtils.isEmpty(item.getFace().getFdfs_url())) {
                url = item.getFace().getHost() + "/" + item.getFace().getFdfs_url();
            } else if (!TextUtils.isEmpty(item.getFace().getFdfs_url_s())) {
                url = item.getFace().getHost() + "/" + item.getFace().getFdfs_url_s();
            }
        }
        //头像
        LoadImage.display(mContext, url, R.mipmap.icon_group_default,
                (ImageView) helper.getView(R.id.iv_head));
    }
}
