/*
 * Screen that takes a ready ClassMateAdapter and LinearLayoutManager for its list.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.ClassMateAdapter;

public interface IClassMateView extends IBaseView {

    void setAdapter(ClassMateAdapter adapter, LinearLayoutManager layoutManager);
}
