/*
 * Abstract generic base for the search adapters; it only hands the layout id and list to
 * BaseQuickAdapter, and subclasses supply convert.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * description：原来的适配器
 * <p>
 */
public abstract class SearchOldAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public SearchOldAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }
}
