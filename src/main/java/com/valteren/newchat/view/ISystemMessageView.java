/*
 * System message list: takes a SystemMessageAdapter with any RecyclerView layout manager and opens
 * a web view screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.adapter.SystemMessageAdapter;

public interface ISystemMessageView extends IBaseView {

    void setAdapter(SystemMessageAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void jumpWebViewActivity(Bundle bundle);
}
