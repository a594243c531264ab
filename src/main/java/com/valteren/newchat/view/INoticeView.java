/*
 * Lets a presenter install a linear layout manager and a NoticeAdapter, and open a detail screen
 * from a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.NoticeAdapter;

public interface INoticeView extends IBaseView{

    /**
     * Takes a LinearLayoutManager specifically, so grid layouts are not accepted.
     */
    void setLayoutManager(LinearLayoutManager layoutManager);

    void setAdapter(NoticeAdapter adapter);

    void jumpHomePageDetailActivity(Bundle bundle);
}
