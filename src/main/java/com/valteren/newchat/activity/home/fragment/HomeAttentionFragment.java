/*
 * Shows a pull-to-refresh list whose adapter and layout manager come from HomeAttentionPresenter
 * through setAdapter, with this fragment serving as the presenter's view. Pulling down starts the
 * refresh animation, clears the presenter's date state and asks it to fetch again.
 * setRefresh(false) ends the animation once loading finishes. An activity result whose resultCode
 * is 1000 makes the presenter delete an item.
 */
package com.valteren.newchat.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.HomeAttentionPresenter;
import com.valteren.newchat.view.IHomeAttentionView;
import com.valteren.newchat.widget.refresh.QQRefreshHeader;
import com.valteren.newchat.widget.refresh.RefreshLayout;

public class HomeAttentionFragment extends BaseFragment<IHomeAttentionView, HomeAttentionPresenter> implements IHomeAttentionView{

    private RecyclerView rv_list;
    private RefreshLayout srl_refresh;

    /**
     * Factory keeping position in the arguments Bundle under "position", which is the same key the
     * alumni circle fragment uses.
     */
    public static HomeAttentionFragment instantiation(int position) {
        HomeAttentionFragment fragment = new HomeAttentionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomeAttentionPresenter initPresenter() {
        return new HomeAttentionPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_attention;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list=(RecyclerView)mView.findViewById(R.id.rv_list);
        srl_refresh=(RefreshLayout)mView.findViewById(R.id.srl_refresh);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable( ContextCompat.getDrawable(mContext,R.drawable.rv_list_divider_hui));
        rv_list.addItemDecoration(dividerItemDecoration);
        // With no item animator, adapter updates appear at once instead of animating.
        rv_list.setItemAnimator(null);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();
        QQRefreshHeader header = new QQRefreshHeader(mContext);
        srl_refresh.setRefreshHeader(header);
        // Called last, after the divider, animator and refresh header are set, so anything the
        // presenter does to the list from init finds it configured.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        // Needs srl_refresh to be bound in initSubViews first, or this throws a
        // NullPointerException.
        srl_refresh.setRefreshListener(new RefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // The animation starts before the fetch so the header stays visible until the
                // presenter calls setRefresh(false).
                setRefresh(true);
                mPresenter.clearCreateDate();
                mPresenter.getFriendCircle();
            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter baseQuickAdapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(baseQuickAdapter);
    }

    @Override
    public void setRefresh(boolean flag) {
        // false stops the refresh animation; true starts one from code.
        if(!flag){
            srl_refresh.refreshComplete();
        }else{
            srl_refresh.autoRefresh();
        }
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible=true;
        super.setMenuVisibility(menuVisible);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a resultCode of 1000 triggers deleteItem; every other result, and the request code,
        // are ignored.
        switch (resultCode){
            case 1000:
                mPresenter.deleteItem();
                break;
            default:
                break;
        }
    }
}
