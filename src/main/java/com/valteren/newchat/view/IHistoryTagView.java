/*
 * Contract for the history-tag fragment: a presenter supplies a BaseQuickAdapter and layout
 * manager, and shows or hides the list, the content text and the clear-history row.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.activity.address.fragment.HistoryTagFragment;

/**
 * IHistoryTagView Description: 历史标签页视图接口
 */
public interface IHistoryTagView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter);

    void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    void setListVisible(boolean visible);

    void setTvContentVisible(boolean visible);

    void setRlClearHistoryVisible(boolean visible);

    /**
     * Hands the presenter the HistoryTagFragment.IHistoryListener held by the view.
     */
    HistoryTagFragment.IHistoryListener getHistoryListener();
}
