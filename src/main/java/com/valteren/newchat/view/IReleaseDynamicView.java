/*
 * Post-editing screen: takes a ReleaseDynamicAdapter and a GridLayoutManager separately, supplies
 * the text, sets the right text's colour and clickability, and closes.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.GridLayoutManager;

import com.valteren.newchat.adapter.ReleaseDynamicAdapter;

public interface IReleaseDynamicView extends IBaseView {

    void setAdapter(ReleaseDynamicAdapter adapter);

    void setLayoutManager(GridLayoutManager manager);

    String getContent();

    void setRightTextColor(int colorId);

    void setRightClickEnable(boolean enable);

    void finishActivity();
}
