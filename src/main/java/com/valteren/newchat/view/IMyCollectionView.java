/*
 * Lets a presenter fill a collection list, show the bottom bar, set title by type and the send
 * icon, and ask whether the screen is in send mode.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IMyCollectionView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void setBottomLayoutVisible(boolean status);

    void setTopBarTitle(int type);

    void setIbSendImg(int src);

    /**
     * The presenter checks this to choose between send and browse behaviour.
     */
    boolean isSend();
}
