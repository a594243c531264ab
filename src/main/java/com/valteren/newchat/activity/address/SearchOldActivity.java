/*
 * Searches for friends or groups, with the kind chosen by the "type" string in the starting
 * intent's "bundleParam" bundle. mAdapter exists only after mPresenter.init() has called back
 * initFriendAdapter or initGroupAdapter. Every use of mAdapter must therefore come after init,
 * both the empty view and list hookup in initSubViews and the listeners in initListeners. Results
 * are paged: a text change resets the page to 0 and a load-more request advances it, each followed
 * by a new search. setListData replaces the rows and setMoreData appends a page. Row and button
 * taps are passed to the presenter.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.message.GroupChatSettingActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.adapter.SearchFriendAdapter;
import com.valteren.newchat.adapter.SearchGroupAdapter;
import com.valteren.newchat.adapter.SearchOldAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.SearchFriendBean;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.SearchOldPresenter;
import com.valteren.newchat.view.ISearchOldView;
import com.valteren.newchat.widget.ClearEditText;
import com.valteren.newchat.widget.TopBarView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class SearchOldActivity extends BaseActivity<ISearchOldView, SearchOldPresenter> implements ISearchOldView {

    private TopBarView topbar;
    private ClearEditText et_search;
    private RecyclerView rv_list;

    private SearchOldAdapter mAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchOldPresenter initPresenter() {
        return new SearchOldPresenter(mContext);
    }

    @Override
    public void initData() {
        // No adapter is built here because its class depends on the search type, which the
        // presenter reads during init.
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        // the presenter creates the adapter matching the search type
        mPresenter.init();
        // mAdapter is null before init, so the empty view and setAdapter must stay after it; the
        // prompt shows whenever the results are empty.
        mAdapter.setEmptyView(ViewEmpty.getEmpty(mContext, R.string.txt_empty_prompt));
        rv_list.setAdapter(mAdapter);
    }

    @Override
    public void initListeners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restarts paging: after pages 0 to 2 were loaded, typing one character
                // sets the page back to 0 and searches the new text from the start.
                mPresenter.setCurrent_page(0);
                mPresenter.search();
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
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Moves to the next page, for example from 2 to 3, and searches the same text
                // again.
                mPresenter.setCurrent_page(mPresenter.getCurrent_page() + 1);
                mPresenter.search();
            }
        });
    }

    @Override
    public void setListData(Object items) {
        // The parameter is typed as Object because the list holds friend or group beans depending
        // on the adapter. The argument must be a List, or the cast throws ClassCastException.
        mAdapter.setNewData((List) items);
    }

    @Override
    public void setMoreData(Object items) {
        // addData appends after the rows already shown, unlike setListData, which replaces them.
        mAdapter.addData((List) items);
    }


    @Override
    public String getSearchType() {
        // getBundleExtra returns null when the intent has no "bundleParam" extra, so this page has
        // to be started with that bundle holding a "type" entry.
        return getIntent().getBundleExtra("bundleParam").getString("type");
    }

    @Override
    public String getEtContent() {
        return et_search.getText().toString();
    }

    @Override
    public void setTitle(String title) {
        topbar.setTitle(title);
    }

    @Override
    public void setEvHint(String hint) {
        et_search.setHint(hint);
    }

    @Override
    public void initFriendAdapter() {
        mAdapter = new SearchFriendAdapter(R.layout.item_search_friend, null);
        // Only the friend adapter reacts to buttons inside a row: send message opens a single
        // chat, and add friend calls attention.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_send_message) {
                    mPresenter.jumpSingleChatActivity((SearchFriendBean) adapter.getItem(position));
                } else if (view.getId() == R.id.iv_add_friend) {
                    // The row position is passed along with the bean so the presenter can tell
                    // which row the call refers to.
                    mPresenter.attention((SearchFriendBean) adapter.getItem(position), position);
                }
            }
        });
    }

    @Override
    public void initGroupAdapter() {
        // Group rows have no child button handling; only the whole-row click set in initListeners
        // applies.
        mAdapter = new SearchGroupAdapter(R.layout.item_search_group, null);
    }

    @Override
    public SearchOldAdapter getSearchAdapter() {
        // Returns whichever adapter init created, or null before that.
        return mAdapter;
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    @Override
    public void jumpGroupDetailActivity(Bundle bundle) {
        jumpActivity(GroupChatSettingActivity.class, bundle);
    }

    @Override
    public void jumpSingleChatActivity(Bundle bundle) {
        jumpActivity(SingleChatActivity.class, bundle);
    }

    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

    @Override
    public void showFailing(String msg) {
        showToast(msg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        requestPermisssion(listener);
    }
}
