/*
 * Shows each report reason string as one row of text through BaseQuickAdapter's per-row convert
 * callback.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;

import java.util.List;

/**
 * 举报原因列表。勾选状态由 WhistleBlowingPresenter 直接改 iv_choice，这里只绑定文字。
 */
public class WhistleBlowingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public WhistleBlowingAdapter(int layoutResId, @Nullable List<String> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Rows are recycled, so any other view in the row keeps whatever state the previous item
        // left in it.
        helper.setText(R.id.tv_content, item);
    }
}
