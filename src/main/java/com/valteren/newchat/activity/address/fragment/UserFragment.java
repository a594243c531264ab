/*
 * Shows user results for a search text and repeats the search when the text changes. The query is
 * kept in the content field. initSubViews runs the first searchUser with it, and searchResult, the
 * SearchPresenter.ISearchListener callback, replaces it and, once a presenter exists, calls
 * clearPage and then searchUser. UserPresenter installs the list adapter through setAdapter and
 * toggles the list and the empty label through setLvVisible and setNoContentVisible.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.SearchPresenter;
import com.valteren.newchat.presenter.UserPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IUserView;

public class UserFragment extends BaseFragment<IUserView, UserPresenter> implements IUserView, SearchPresenter.ISearchListener {
    private String content;
    private RecyclerView rv_list;
    private TextView tv_no_content;

    public static UserFragment instantiation(int position) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserPresenter initPresenter() {
        return new UserPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        tv_no_content = (TextView) mView.findViewById(R.id.tv_no_content);

        // Without an item animator, refreshed user rows appear without change animations.
        rv_list.setItemAnimator(null);

        mPresenter.init();
        // content is null on this first search unless setSearch or searchResult ran before the
        // views were built.
        mPresenter.searchUser(content);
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
     * If this arrives while mPresenter is still null, the text is only stored, and initSubViews
     * searches it later. Otherwise clearPage runs before searchUser with the new text, for example
     * "lee".
     */
    @Override
    public void searchResult(String content) {
        setSearch(content);
        if (mPresenter != null) {
            mPresenter.clearPage();
            mPresenter.searchUser(content);
        }
    }

    @Override
    public void setSearch(String content) {
        this.content = content;
    }

    /**
     * isMenuVisible, a BaseFragment field, becomes true for every value of menuVisible, and the
     * framework still receives the real value.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
