/*
 * Shows the user's blacklist in a list with swipe menus, or a placeholder when there is nothing to
 * show or the network failed. The list is configured from outside through the view methods: they
 * take the adapter and layout manager, the swipe-menu creator and its item click listener, and
 * setEmptyView chooses which placeholder appears. The list data is requested again every time the
 * screen resumes.
 */
package com.valteren.newchat.activity.mine.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.BlackListAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.BlackListPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IBlackListView;
import com.valteren.newchat.widget.ViewEmpty;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 类描述： 黑名单
 */
public class BlackListActivity extends BaseActivity<IBlackListView, BlackListPresenter>
        implements IBlackListView {

    private SwipeMenuRecyclerView rv_list;
    private View empty;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected BlackListPresenter initPresenter() {
        return new BlackListPresenter(this.mContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (SwipeMenuRecyclerView) findViewById(R.id.rv_list);
        empty = findViewById(R.id.empty);
        // The presenter starts only after rv_list and empty are found, because the view methods it
        // may call write to both.
        mPresenter.init();
    }

    @Override
    public void initListeners() {

    }

    //每次回到界面时刷新黑名单列表
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getBlackListData();
    }

    @Override
    public void setAdapter(BlackListAdapter mAdapter, LinearLayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
    }

    /**
     * 根据数据状态进行ui展示
     *
     * @param isAttention  是否显示空布局
     * @param isNetWorkErr 是否为网络错误
     */
    @Override
    public void setEmptyView(boolean isAttention, boolean isNetWorkErr) {
        //是否为网络错误 显示不同的内容
        int mImg = isNetWorkErr ? R.mipmap.icon_empty_wifi : R.mipmap.icon_empty_attention;
        int mText = isNetWorkErr ? R.string.text_empty_network : R.string.text_empty_black;
        // Only the network-error state gets a click listener, and tapping the placeholder then
        // retries getBlackListData. For an ordinary empty blacklist the listener is null.
        View.OnClickListener mListener = isNetWorkErr ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBlackListData();
            }
        } : null;

        ViewEmpty.setEmpty(empty, mImg, mText, mListener);

        // The two views take opposite flags. With isAttention true, the placeholder gets
        // getVisible(true) and the list gets getVisible(false), so one replaces the other.
        empty.setVisibility(ViewUtils.getVisible(isAttention));
        rv_list.setVisibility(ViewUtils.getVisible(!isAttention));
    }

    @Override
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        rv_list.setSwipeMenuCreator(creator);
    }

    @Override
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        rv_list.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    @Override
    public void closeSwipeMenu() {
        // smoothCloseMenu animates any open swipe menu shut.
        rv_list.smoothCloseMenu();
    }

}
