/*
 * Lets a presenter fill a user-picking list and share a selection callback with the screen. It
 * also reads whether the screen is adding users, and for which group or friend id.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.interfaces.IUserCallBack;

public interface IChooseAttentionView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    /**
     * The getter and setter let the presenter install the IUserCallBack and later read back the
     * same reference.
     */
    IUserCallBack getCallBack();

    void setCallBack(IUserCallBack callBack);

    boolean getIsAdd();

    String getGroupId();

    String getFriendId();
}
