/*
 * Lets a presenter fill a list, show update text, control refresh and reach the RecyclerView
 * itself.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IHomeDiscoverView extends IBaseView{

    void setTvUpdateVisible(boolean isVisibility);

    void setTvUpdateTxt(String txt);

    void setRefresh(boolean isRefresh);

    /**
     * Adapter and layout manager are set in separate calls, unlike the single combined setter of
     * sibling views.
     */
    void setAdapter(BaseQuickAdapter adapter);

    void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    /**
     * Returns the RecyclerView so the presenter can act on it directly, for example to scroll.
     */
    RecyclerView getRl();
}
