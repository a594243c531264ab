/*
 * Searches the message history of one room as the user types. Each text change sends a non-empty
 * query to the presenter, or clears the results when the box becomes empty. The presenter hands
 * back the adapter and layout manager through setAdapter, so this screen only attaches them to the
 * list. The room comes from the roomId key of the activity's bundle.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.SearchChatHistoryPresenter;
import com.valteren.newchat.view.ISearchChatHistoryView;
import com.valteren.newchat.widget.ClearEditText;

public class SearchChatHistoryActivity extends BaseActivity<ISearchChatHistoryView, SearchChatHistoryPresenter> implements ISearchChatHistoryView {

    private ClearEditText et_search;
    private RecyclerView rv_list;

    @Override
    protected SearchChatHistoryPresenter initPresenter() {
        return new SearchChatHistoryPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search_chat_history;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        et_search = (ClearEditText) findViewById(R.id.et_search);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public void initListeners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit that leaves the box empty, including clearing it, passes null so the
                // presenter drops the earlier results instead of searching for an empty string.
                if (!TextUtils.isEmpty(s)) {
                    mPresenter.searchHistory(s.toString());
                } else {
                    mPresenter.setData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }


    /**
     * Returns null when the bundle has no roomId key, since Bundle.getString yields null for a
     * missing key.
     */
    @Override
    public String getRoomId() {
        return getBundle().getString("roomId");
    }

}
