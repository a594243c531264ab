/*
 * Declares a visitor list that reports whose visits to show, takes a VisitAdapter and opens a
 * person's detail screen.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.VisitAdapter;

public interface IVisitView extends IBaseView {
    void setAdapter(VisitAdapter adapter, LinearLayoutManager manager);

    String getFriendId();

    void jumpPeopleDetailActivity(Bundle bundle);
}
