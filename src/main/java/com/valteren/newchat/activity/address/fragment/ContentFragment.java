/*
 * Shows content results for a search text and runs the search again whenever the text changes. The
 * text lives in the content field: setSearch stores it and initSubViews runs the first search with
 * it. searchResult, the SearchPresenter.ISearchListener callback, stores the new text and, once a
 * presenter exists, calls clearPage and searches again. ContentPresenter fills the list through
 * setAdapter and switches between the list and the empty label through setLvVisible and
 * setNoContentVisible.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.ContentPresenter;
import com.valteren.newchat.presenter.SearchPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IContentView;

public class ContentFragment extends BaseFragment<IContentView, ContentPresenter> implements IContentView, SearchPresenter.ISearchListener {
    private String content;
    private RecyclerView rv_list;
    private TextView tv_no_content;

    public static ContentFragment instantiation(int position) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ContentPresenter initPresenter() {
        return new ContentPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_content;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        tv_no_content = (TextView) mView.findViewById(R.id.tv_no_content);

        // With the item animator removed, new results replace old ones without change animations.
        rv_list.setItemAnimator(null);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();

        mPresenter.init();
        // content is still null here unless setSearch or searchResult ran earlier, and this first
        // search is made without a clearPage call.
        mPresenter.searchContent(content);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public String getSearchContent() {
        return content;
    }

    @Override
    public void setNoContentVisible(boolean visible) {
        tv_no_content.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setLvVisible(boolean visible) {
        rv_list.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * For example, if searchResult("math") arrives before the presenter exists, only content
     * changes, and initSubViews later searches for "math". Once the presenter exists, clearPage
     * runs before each new search.
     */
    @Override
    public void searchResult(String content) {
        setSearch(content);
        if (mPresenter != null) {
            mPresenter.clearPage();
            mPresenter.searchContent(content);
        }
    }

    @Override
    public void setSearch(String content) {
        this.content = content;
    }

    /**
     * Sets the BaseFragment flag isMenuVisible to true whatever menuVisible says, then passes the
     * real value on to the framework.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
