/*
 * Praise list screen: supplies the info id and takes a PraiseAdapter with its layout manager.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.PraiseAdapter;

public interface IPraiseView extends IBaseView {

    void setAdapter(PraiseAdapter adapter, LinearLayoutManager layoutManager);

    String getInfoId();
}
