/*
 * Lets a presenter fill a list and turn its refresh indicator on or off.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IHomeAttentionView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    /**
     * Passing false stops the indicator. The presenter must call it after each load ends.
     */
    void setRefresh(boolean isRefresh);
}
