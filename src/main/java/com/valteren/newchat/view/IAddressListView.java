/*
 * Declares the same six methods as IAddressListActivityView, so a presenter can set the contact
 * list's adapter, layout manager, header and contact text, and open search or person detail with a
 * Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valteren.newchat.adapter.AddressListAdapter;

/**
 * IAddressListView Description: 通信录视图接口
 */
public interface IAddressListView extends IBaseView {

    void jumpSearchActivity(Bundle bundle);

    void setAdapter(AddressListAdapter adapter);

    void setLayoutManager(LinearLayoutManager layoutManager);

    void jumpPeopleDetailActivity(Bundle bundle);

    void setContact(String people);

    void addHeader(View header);
}
