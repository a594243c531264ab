/*
 * Lets a presenter fill the main list and a gallery, show tag and update text, set content height,
 * control refresh and open search.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.adapter.HomeGalleryAdapter;

public interface IHomePageView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setGalleryAdapter(HomeGalleryAdapter adapter);

    void setLlTagVisible(boolean isVisibility);

    void setTvUpdateVisible(boolean isVisibility);

    void setTvUpdateTxt(String txt);

    /**
     * Takes a pixel-style int height. What unit the implementation applies is not fixed by the
     * signature.
     */
    void setContentHeight(int contentHeight);

    void setRefresh(boolean isRefresh);

    /**
     * onRefresh is declared on the view, so the presenter can trigger a reload through it as well
     * as respond to one.
     */
    void onRefresh();

    void jumpSearchActivity();
}
