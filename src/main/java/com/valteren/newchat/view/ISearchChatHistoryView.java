/*
 * Chat history search: takes a BaseQuickAdapter with any layout manager and supplies the room id.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ISearchChatHistoryView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    String getRoomId();
}
