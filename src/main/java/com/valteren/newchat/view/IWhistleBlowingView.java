/*
 * Declares a report screen that supplies the reported object, message id and report type, and
 * exposes its RecyclerView.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.adapter.WhistleBlowingAdapter;

public interface IWhistleBlowingView extends IBaseView {

    void setAdapter(WhistleBlowingAdapter adapter, LinearLayoutManager linearLayoutManager);

    String getReportObject();

    String getMessageId();

    String getReportType();

    void jumpWhistleBlowingSuccessActivity();

    void finishActivity();

    RecyclerView getListView();
}
