/*
 * Declares a service screen that accepts a list adapter with its layout manager and opens a
 * service-number screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface IServiceView extends IBaseView {
    void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void jumpServiceNumberActivity(Bundle bundle);
}
