/*
 * Schoolmate list: takes a BaseQuickAdapter with its layout manager and an empty state flagged by
 * emptiness and network, and opens a person's detail with a Bundle or the classmate screen.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ISchoolMateView extends IBaseView {

    void setAdapter(BaseQuickAdapter adapter, LinearLayoutManager layoutManager);

    void setEmptyVisible(boolean isEmpty, boolean isNetwork);

    void jumpPeopleDetailActivity(Bundle bundle);

    void jumpClassMateActivity();
}
