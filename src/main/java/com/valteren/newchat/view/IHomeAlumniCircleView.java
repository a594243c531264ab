/*
 * Lets a presenter fill a feed list, control the refresh indicator and open a detail screen.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IHomeAlumniCircleView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setRefresh(boolean isRefresh);

    /**
     * Returns void despite the get prefix, so it triggers loading rather than returning data.
     */
    void getFriendCircle();

    void jumpHomePageDetailActivity(Bundle bundle);
}
