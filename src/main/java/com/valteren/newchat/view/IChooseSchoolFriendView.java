/*
 * Lets a presenter fill a user-picking list and open a person's detail screen from a Bundle. Like
 * the other pickers, it also shares an IUserCallBack and exposes the add flag and group and friend
 * ids.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.interfaces.IUserCallBack;

public interface IChooseSchoolFriendView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    /**
     * The Bundle carries whatever the detail screen reads. The presenter builds it.
     */
    void jumpPeopleDetailActivity(Bundle bundle);

    IUserCallBack getCallBack();

    void setCallBack(IUserCallBack callBack);

    boolean getIsAdd();

    String getGroupId();

    String getFriendId();
}
