/*
 * Group transfer list screen: takes a BaseQuickAdapter with its layout manager, supplies the group
 * id, and closes.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IGroupManagerTransferView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter, LinearLayoutManager layoutManager);

    String getGroupId();

    void finishActivity();
}
