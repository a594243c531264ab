/*
 * Pager screen: takes a PagerAdapter and selects a page by position.
 */
package com.valteren.newchat.view;

import android.support.v4.view.PagerAdapter;

public interface IDynamicView extends IBaseView {

    void setViewPagerAdapter(PagerAdapter adapter);

    void setFragment(int position);
}
