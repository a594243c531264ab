/*
 * Searches service numbers for a keyword on behalf of the user whose itcode is stored in user
 * info, and shows the results. Tapping a result opens its detail screen with that entry's pn and
 * name.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ServiceNumberBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.ISearchServiceModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SearchServiceModelImpl;
import com.valteren.newchat.view.ISearchServiceView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

/**
 * 搜索服务号
 */
public class SearchServicePresenter extends BasePresenterImpl<ISearchServiceView> {

    private ISearchServiceModel serviceModel = new SearchServiceModelImpl(getContext());

    public SearchServicePresenter(Context context) {
        super(context);
    }

    public void searchService(String keyword){
        serviceModel.searchService(Constants.getUserInfo("itcode",getContext()), keyword, new OnResponseListener<List<ServiceNumberBean>>() {
            @Override
            public void onSuccess(List<ServiceNumberBean> bean) {
                // The result prompt is set only for a non-empty list, while setListData receives
                // the list in every case, including when it is empty or null.
                if (bean != null && bean.size() > 0){
                    getView().setSearchResultPrompt(R.string.text_search_result_hint);
                }
                getView().setListData(bean);
            }
            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void setEmptyView() {
        getView().setEmptyView(ViewEmpty.getEmpty(getContext(), R.string.txt_empty_prompt));
    }

    public void onItemClick(ServiceNumberBean bean) {
        // The detail screen receives the pn under the key pn and the display name under the key
        // title.
        Bundle bundle = new Bundle();
        bundle.putString("pn", bean.getPn());
        bundle.putString("title", bean.getName());
        getView().jumpServiceNumberDetailActivity(bundle);
    }
}
