/*
 * Searches service accounts as the user types. A non-empty query goes to
 * SearchServicePresenter.searchService. Clearing the field shows the recommendation prompt and
 * empties the list locally, without calling the presenter. The adapter and layout manager from
 * initData are attached in initSubViews before the presenter is asked to set up the empty view. A
 * tapped result is passed to the presenter, and jumpServiceNumberDetailActivity is this view's
 * route to the detail page.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SearchServiceAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.ServiceNumberBean;
import com.valteren.newchat.presenter.SearchServicePresenter;
import com.valteren.newchat.view.ISearchServiceView;
import com.valteren.newchat.widget.ClearEditText;

import java.util.List;

public class SearchServiceActivity extends BaseActivity<ISearchServiceView, SearchServicePresenter> implements
        ISearchServiceView {

    private TextView tv_prompt;
    private ClearEditText et_search;
    private RecyclerView rv_list;

    private SearchServiceAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_service;
    }

    @Override
    protected SearchServicePresenter initPresenter() {
        return new SearchServicePresenter(mContext);
    }

    @Override
    public void initData() {
        // Null data starts the adapter on its own empty list, so nothing shows before the first
        // search.
        mAdapter = new SearchServiceAdapter(R.layout.item_search_service, null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        // Runs after setAdapter, so a callback into setEmptyView finds mAdapter already attached
        // to the list.
        mPresenter.setEmptyView();
    }

    @Override
    public void initListeners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length; a query of only spaces is not
                // empty and is still sent to searchService.
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.searchService(s.toString());
                } else {
                    setSearchResultPrompt(R.string.text_recommend_hint);
                    // setNewData(null) gives the adapter a fresh empty list, which clears the old
                    // results so the empty view can show.
                    setListData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void setListData(List<ServiceNumberBean> items) {
        // Replaces all rows, so results of a new query never mix with the previous ones.
        mAdapter.setNewData(items);
    }

    @Override
    public void setEmptyView(View view) {
        // The adapter shows this view only while it has no rows.
        mAdapter.setEmptyView(view);
    }

    @Override
    public void jumpServiceNumberDetailActivity(Bundle bundle) {
        jumpActivity(ServiceNumberDetailActivity.class, bundle);
    }

    @Override
    public void setSearchResultPrompt(int resId) {
        // resId is a string resource, set as the prompt text above the results.
        tv_prompt.setText(resId);
    }
}
