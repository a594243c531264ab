/*
 * Lets a presenter fill a member list for one group and read that group's id and owner id.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IGroupAssignmentView extends IBaseView{

    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    String getGroupId();

    /**
     * The owner id lets the presenter treat the owner's row differently from other members.
     */
    String getOwnerId();
}
