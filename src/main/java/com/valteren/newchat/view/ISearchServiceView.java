/*
 * Contract for searching service numbers: a presenter sets the result prompt and empty view, fills
 * the list with ServiceNumberBean results, and opens a detail screen with a Bundle.
 */
package com.valteren.newchat.view;

import android.os.Bundle;
import android.view.View;

import com.valteren.newchat.bean.ServiceNumberBean;

import java.util.List;

/**
 * ISearchServiceView Description: 搜索公告号视图接口
 */
public interface ISearchServiceView extends IBaseView {

    void setSearchResultPrompt(int resId);

    void setEmptyView(View emptyView);

    void setListData(List<ServiceNumberBean> result);

    void jumpServiceNumberDetailActivity(Bundle bundle);
}
