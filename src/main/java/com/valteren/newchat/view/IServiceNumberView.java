/*
 * Declares a paged service-number list that reports its pn value and title, and receives a first
 * page and then more pages.
 */
package com.valteren.newchat.view;

import android.os.Bundle;

import com.valteren.newchat.bean.ServiceBean;

import java.util.List;

public interface IServiceNumberView extends IBaseView{
    String getPn();

    void setTitleName(String type);

    void setListData(List<ServiceBean> data);

    /**
     * Takes a single flag for the refresh indicator, set by the caller once loading ends or
     * starts.
     */
    void setRefreshStatus(boolean b);

    void setMoreData(List<ServiceBean> data);

    void scrollStackBottom();

    void jumpServiceNumberDetailActivity(Bundle bundle);

    String getTitleName();

    void finishActivity();
}
