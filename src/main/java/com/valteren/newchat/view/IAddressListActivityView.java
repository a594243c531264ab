/*
 * Contract through which a presenter drives the contact list screen: it supplies the adapter,
 * layout manager and header, sets contact text, and opens search or person detail with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valteren.newchat.adapter.AddressListAdapter;

/**
 * IAddressListActivityView Description: 通信录视图接口
 */
public interface IAddressListActivityView extends IBaseView {

    void jumpSearchActivity(Bundle bundle);

    void setAdapter(AddressListAdapter adapter);

    void setLayoutManager(LinearLayoutManager layoutManager);

    void jumpPeopleDetailActivity(Bundle bundle);

    void setContact(String people);

    void addHeader(View header);
}
