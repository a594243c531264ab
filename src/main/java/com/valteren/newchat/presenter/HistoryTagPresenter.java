/*
 * Shows past search terms as tags in a flow layout, read from the search_history preference as one
 * semicolon-separated string. init must run first, because it creates the adapter and the list
 * that getItems and clearHistoryTag use. It also forwards a tapped tag to the view's history
 * listener when one is set.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.FlowLayoutManager;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HistoryAdapter;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IHistoryTagView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HistoryTagPresenter extends BasePresenterImpl<IHistoryTagView> {

    private HistoryAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<String> mItems;

    public HistoryTagPresenter(Context context) {
        super(context);
    }

    public void init() {
        getView().setListVisible(true);
        getView().setTvContentVisible(false);
        layoutManager = new FlowLayoutManager();
        // The adapter starts with no data; getItems supplies the list right after the adapter is
        // attached.
        mAdapter = new HistoryAdapter(R.layout.item_history_tag, null);
        getView().setLayoutManager(layoutManager);
        getView().setAdapter(mAdapter);
        // The visibility set at the start of init is overwritten here, depending on whether any
        // history exists.
        getItems();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (getView().getHistoryListener() != null) {
                    getView().getHistoryListener().onHistory(mAdapter.getItem(position));
                }
            }
        });
    }

    private void getItems() {
        mItems = new ArrayList<>();
        String history = (String) SharedPreferencesUtils.getInstance(mContext).get("search_history", "");
        if (!TextUtils.isEmpty(history)) {
            // String.split drops trailing empty strings, so "a;b;" gives two tags, but a leading
            // or doubled semicolon yields an empty tag, for example ";a" gives "" and "a".
            mItems.addAll(Arrays.asList(history.split(";")));
            getView().setTvContentVisible(false);
            getView().setListVisible(true);
            getView().setRlClearHistoryVisible(true);
        } else {
            getView().setTvContentVisible(true);
            getView().setListVisible(false);
            getView().setRlClearHistoryVisible(false);
        }
        mAdapter.setNewData(mItems);
    }

    /**
     * 清除历史搜索记录
     */
    public void clearHistoryTag() {
        // Removes the stored string, clears the in-memory list and resets the adapter, then shows
        // the same views that getItems shows when there is no history.
        SharedPreferencesUtils.getInstance(mContext).remove("search_history");
        mItems.clear();
        mAdapter.setNewData(mItems);
        getView().setRlClearHistoryVisible(false);
        getView().setTvContentVisible(true);
        getView().setListVisible(false);
    }

}
