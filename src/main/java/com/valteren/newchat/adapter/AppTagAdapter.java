/*
 * Renders a list of app categories, each row showing the category name above a nested four-column
 * grid of that category's apps. For every bound row it builds a fresh AppAdapter over the
 * category's app list, with a new GridLayoutManager. Tapping an app opens a web view, passing the
 * app's URL and its name as the title.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.AppInfoNewBean;
import com.valteren.newchat.bean.AppTagInfoNewBean;
import com.valteren.newchat.utils.JumpActivityUtils;

import java.util.List;

public class AppTagAdapter extends BaseQuickAdapter<AppTagInfoNewBean, BaseViewHolder> {
    private GridLayoutManager gridLayoutManager;
    public AppTagAdapter(int layoutResId, @Nullable List<AppTagInfoNewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppTagInfoNewBean item) {
        helper.setText(R.id.tv_title, item.getName());
        RecyclerView rv_list = helper.getView(R.id.rv_list);
        // Adapter and layout manager are replaced on every bind, so a recycled row never keeps the
        // previous category's apps.
        rv_list.setAdapter(getAdapter(item.getApps()));
        rv_list.setLayoutManager(getLayoutManager());
    }

    BaseQuickAdapter getAdapter(final List<AppInfoNewBean> mItems) {
        final AppAdapter mAdapter = new AppAdapter(R.layout.item_app, mItems);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position here indexes the inner adapter's list, which holds only this category's
                // apps, not the outer category list.
                AppInfoNewBean bean= mAdapter.getItem(position);
                JumpActivityUtils.getInstance(mContext).jumpWebViewActivity(bean.getUrl(),bean.getAppName());
            }
        });
        return mAdapter;
    }

    RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext,4);
    }
}
