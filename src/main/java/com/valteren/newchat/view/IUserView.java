/*
 * Declares a user search list that reports search text, accepts an adapter and layout manager, and
 * toggles the list against a no-content view.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IUserView extends IBaseView {
    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setNoContentVisible(boolean visible);

    void setLvVisible(boolean visible);

    String getSearchContent();

}
