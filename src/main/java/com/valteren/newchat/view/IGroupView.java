/*
 * Group list screen: takes a BaseQuickAdapter with any RecyclerView layout manager and opens group
 * chat with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IGroupView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void jumpGroupChatActivity(Bundle bundle);
}
