/*
 * Lets a presenter set colours, install adapter and layout manager separately, push group data,
 * and open create, search, detail or chat screens.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.bean.MyGroupBean;

import java.util.List;

public interface IMyGroupView extends IBaseView{

    void setTopbarBackgroundColor(int color);

    void setAdapter(BaseQuickAdapter adapter);

    void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    /**
     * Takes only a float, unlike the int-and-float setter on the message view.
     */
    void setBackgroundColor(float v);

    void jumpCreateGroupNameActivity();

    void jumpSearchActivity(Bundle bundle);

    void jumpGroupDetailActivity(Bundle bundle);

    void jumpGroupChatActivity(Bundle bundle);

    /**
     * Pushes a replacement list of MyGroupBean into the view.
     */
    void setListData(List<MyGroupBean> tempList);
}
