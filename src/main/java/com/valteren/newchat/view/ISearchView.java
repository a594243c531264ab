/*
 * Declares a search screen that reports its search text and accepts a list adapter and a ViewPager
 * adapter.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ISearchView extends IBaseView {
    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpServiceNumberDetailActivity(Bundle bundle);

    void setViewPagerAdapter(PagerAdapter adapter);

    void setCurrent();

    /**
     * Takes an int identifying a fragment, not a Fragment object.
     */
    void setFragment(int fragment);

    String getSearchContent();

    void setLayoutTagVisible(boolean visible);

    void setListVisible(boolean visible);

    /**
     * These setters separately toggle the history block, its clear row, the no-history hint and
     * the content area, so callers must set each one explicitly.
     */
    void setLlHistoryVisible(boolean visible);

    void setRlClearHistoryVisible(boolean visible);

    void setNoHistoryVisible(boolean visible);

    void setLlContentVisible(boolean visible);

    void setSearchTxt(String str);

}
