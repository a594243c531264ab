/*
 * Shows a vertical list with dividers inside a pull-to-refresh layout, plus a prompt text that can
 * animate in, and leaves loading to HomeDiscoverPresenter. initSubViews binds the views, sets up
 * the divider and the refresh header, then calls mPresenter.init(). A pull on the refresh layout
 * calls setRefresh(true) and then the presenter's getFriendCircle, while setRefresh(false) ends
 * the refresh animation. From outside, onRefresh and resetView let the home screen scroll the list
 * back to the top, and onRefresh also starts a refresh.
 */
package com.valteren.newchat.activity.home.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.fragment.home.HomePageOldFragment;
import com.valteren.newchat.presenter.HomeDiscoverPresenter;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHomeDiscoverView;
import com.valteren.newchat.widget.refresh.QQRefreshHeader;
import com.valteren.newchat.widget.refresh.RefreshLayout;

public class HomeDiscoverFragment extends BaseFragment<IHomeDiscoverView, HomeDiscoverPresenter> implements IHomeDiscoverView
        , HomePageOldFragment.IRefreshListener {

    private RecyclerView rv_list;
    private TextView tv_update_prompt;
    private RefreshLayout srl_refresh;

    public static HomeDiscoverFragment instantiation(int position) {
        HomeDiscoverFragment fragment = new HomeDiscoverFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected HomeDiscoverPresenter initPresenter() {
        return new HomeDiscoverPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_discover;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        srl_refresh = (RefreshLayout) mView.findViewById(R.id.srl_refresh);
        tv_update_prompt = (TextView) mView.findViewById(R.id.tv_update_prompt);
        // DividerItemDecoration draws a line between vertical rows; its default drawable is
        // replaced by rv_list_divider_hui on the next line.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_list_divider_hui));
        rv_list.addItemDecoration(dividerItemDecoration);
        // A null item animator turns off the RecyclerView's add, remove and change animations, so
        // updated rows are redrawn in place.
        rv_list.setItemAnimator(null);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();
        QQRefreshHeader header = new QQRefreshHeader(mContext);
        srl_refresh.setRefreshHeader(header);
        // init is called after the list and header are set up, so any callbacks into setAdapter,
        // setLayoutManager or setRefresh reach bound views.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        // A pull by the user lands here: the header is put into the refreshing state first, and
        // only then is the presenter asked to fetch the data.
        srl_refresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRefresh(true);
                mPresenter.getFriendCircle();
            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
    }

    /**
     * Hands out the RecyclerView itself through the view interface, so the holder of the view can
     * act on the list directly, for example to scroll it.
     */
    @Override
    public RecyclerView getRl() {
        return rv_list;
    }

    @Override
    public void setTvUpdateVisible(boolean visible) {
        // The enter animation plays only when the prompt is being shown; hiding it changes
        // visibility at once with no exit animation.
        if (visible) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.tv_update_prompt_enter_anim);
            tv_update_prompt.startAnimation(animation);
        }
        tv_update_prompt.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTvUpdateTxt(String str) {
        tv_update_prompt.setText(str);
    }

    @Override
    public void setRefresh(boolean refresh) {
        // false ends the current refresh through refreshComplete, and true starts one through
        // autoRefresh, showing the header as if the user had pulled.
        if (!refresh) {
            srl_refresh.refreshComplete();
        } else {
            srl_refresh.autoRefresh();
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onRefresh() {
        // Scrolls the list back to its start first, then starts the refresh on it.
        mPresenter.scrollTop();
        setRefresh(true);
    }

    @Override
    public void onDestroyView() {
        LogUtils.e("---onDestroyView------");
        super.onDestroyView();
    }

    @Override
    public void resetView() {
        // mPresenter is checked first because resetView can be called while it is still null; in
        // that case the call does nothing.
        if (mPresenter != null) {
            mPresenter.scrollTop();
        }
    }
}
