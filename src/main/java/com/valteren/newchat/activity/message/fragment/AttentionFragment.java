/*
 * Shows a list of followed people, with the list's adapter and layout manager built by
 * AttentionPresenter and handed back through setAdapter once initSubViews calls init. After that
 * the presenter drives the screen through the IAttentionView methods. It toggles the loading
 * animation, reports failures as toasts, asks for runtime permissions, and opens
 * PeopleDetailActivity with a bundle it prepares.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.AttentionPresenter;
import com.valteren.newchat.view.IAttentionView;

/**
 * 我的关注
 */

public class AttentionFragment extends BaseFragment<IAttentionView,AttentionPresenter> implements IAttentionView{
    private RecyclerView rv_list;
    /**
     * Stores the tab index under the "position" argument key, so it stays with the fragment if the
     * system re-creates it.
     */
    public static AttentionFragment instantiation(int position){
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected AttentionPresenter initPresenter() {
        return new AttentionPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = mView.findViewById(R.id.rv_list);
        // Passing null turns off the list's add, remove and change animations.
        rv_list.setItemAnimator(null);
        // init runs only after rv_list is found, because the presenter answers through setAdapter,
        // which writes to that list.
        mPresenter.init();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class,bundle);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The inherited isMenuVisible flag is set to true whatever value arrives; only the
        // framework call below receives menuVisible.
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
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
    public void requestRunPermisssion(IPermissionListener listener){
        requestPermisssion(listener);
    }
}
