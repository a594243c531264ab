/*
 * Lets a presenter title and fill a fan list and open a person's detail screen. It reads the list
 * type and friend id the screen was opened with.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.FansAdapter;

public interface IFansView extends IBaseView{

    void setTopBarTitle(String result);

    void setAdapter(FansAdapter adapter, LinearLayoutManager layoutManager);

    void jumpPeopleDetailActivity(Bundle bundle);

    /**
     * The type comes back as a String, so comparisons must be string comparisons.
     */
    String getType();

    String getFriendId();
}
