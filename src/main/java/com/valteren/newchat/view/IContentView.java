/*
 * Lets a presenter fill a result list, switch between the list and a no-content view, and read the
 * current search text.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IContentView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    /**
     * The two visibility toggles are independent, so the caller sets both to show exactly one.
     */
    void setNoContentVisible(boolean isVisible);

    void setLvVisible(boolean isVisible);

    String getSearchContent();
}
