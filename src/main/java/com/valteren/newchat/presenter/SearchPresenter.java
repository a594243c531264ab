/*
 * Manages recent search terms for a search screen. They are kept in shared preferences under
 * "search_history" as one semicolon-separated string, newest first, with at most ten terms. init
 * shows them as tappable tags in a flow layout, and tapping a tag puts it back into the search
 * box. search records the current query but only writes the preference, so it does not reload the
 * tags on screen. clearHistoryTag deletes the stored string and resets the views.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HistoryAdapter;
import com.valteren.newchat.bean.SearchBean;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.ISearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchPresenter extends BasePresenterImpl<ISearchView> {

    private HistoryAdapter mAdapter;
    /**
     * Backing list handed to the adapter; getItems rebuilds it and clearHistoryTag empties it.
     */
    private List<String> mItems;

    public SearchPresenter(Context context) {
        super(context);
    }

    public void init() {
        mAdapter = new HistoryAdapter(R.layout.item_history_tag, null);
        getView().setAdapter(mAdapter, new FlowLayoutManager());
        getItems();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getView().setSearchTxt(mAdapter.getItem(position));
            }
        });
    }

    private void getItems() {
        // Built fresh on each call from the stored string. With nothing stored, the adapter gets
        // an empty list and the no-history view is shown.
        mItems = new ArrayList<>();
        String str = (String) SharedPreferencesUtils.getInstance(mContext)
                .get("search_history", "");
        if (!TextUtils.isEmpty(str)) {
            mItems.addAll(Arrays.asList(str.split(";")));
            getView().setNoHistoryVisible(false);
            getView().setListVisible(true);
            getView().setRlClearHistoryVisible(true);
        } else {
            getView().setNoHistoryVisible(true);
            getView().setListVisible(false);
            getView().setRlClearHistoryVisible(false);
        }
        mAdapter.setNewData(mItems);
    }

    private void jumpServiceNumberDetailActivity(SearchBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("pn", bean.getUserId());
        bundle.putString("title", bean.getUserName());
        getView().jumpServiceNumberDetailActivity(bundle);
    }

    void jumpPeopleDetailActivity(SearchBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", bean.getUserId());
        getView().jumpPeopleDetailActivity(bundle);
    }


    public void search() {
        // Blank queries are never recorded.
        if (!TextUtils.isEmpty(getView().getSearchContent())) {
            String str = (String) SharedPreferencesUtils.getInstance(mContext)
                    .get("search_history", "");
            if (!TextUtils.isEmpty(str)) {
                String[] oldstrs = str.split(";");
                for (String oldstr : oldstrs) {
                    // A term that is already stored leaves the history untouched, including its
                    // position.
                    if (getView().getSearchContent().equals(oldstr)) {
                        return;
                    }
                }
                // With fewer than ten terms the new one is simply prepended; otherwise only the
                // first nine old terms are kept. Example: stored "a;b;c;d;e;f;g;h;i;j" with query
                // "k" gives "k;a;b;c;d;e;f;g;h;i".
                if (oldstrs.length < 10) {
                    String newStr = String.format("%s;%s", getView().getSearchContent(), str);
                    SharedPreferencesUtils.getInstance(mContext)
                            .put("search_history", newStr);
                } else {
                    String newStr = String.format("%s;%s", getView().getSearchContent(),
                            TextUtils.join(";", Arrays.copyOf(oldstrs, 9)));
                    SharedPreferencesUtils.getInstance(mContext)
                            .put("search_history", newStr);
                }
            } else {
                // The first term is stored on its own, with no separator.
                SharedPreferencesUtils.getInstance(mContext)
                        .put("search_history", getView().getSearchContent());
            }
        }
    }

    public void clearHistoryTag() {
        // Removes the key entirely, so the next read gets the default empty string and shows the
        // no-history state.
        SharedPreferencesUtils.getInstance(mContext)
                .remove("search_history");
        mItems.clear();
        mAdapter.setNewData(mItems);
        getView().setRlClearHistoryVisible(false);
        getView().setNoHistoryVisible(true);
        getView().setListVisible(false);
    }

    public interface ISearchListener {
        void setSearch(String str);

        void searchResult(String str);

    }
}
