/*
 * Shows a pull-to-refresh list whose adapter and layout manager come from
 * HomeAlumniCirclePresenter through setAdapter, with this fragment acting as the presenter's view.
 * Pulling down, or a call to getFriendCircle, clears the presenter's date state and then asks it
 * to fetch again. setRefresh(false) stops the spinner once loading ends. The detail screen is
 * opened with request code 1000, and a RESULT_OK reply for that code makes the presenter delete an
 * item.
 */
package com.valteren.newchat.activity.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.HomePageDetailActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.HomeAlumniCirclePresenter;
import com.valteren.newchat.view.IHomeAlumniCircleView;
import com.valteren.newchat.widget.refresh.QQRefreshHeader;
import com.valteren.newchat.widget.refresh.RefreshLayout;

public class HomeAlumniCircleFragment extends BaseFragment<IHomeAlumniCircleView,HomeAlumniCirclePresenter>implements IHomeAlumniCircleView{
    private RecyclerView rv_list;
    private RefreshLayout srl_refresh;

    /**
     * Factory that stores position in the arguments Bundle under the key "position", so the value
     * is kept when the framework recreates the fragment.
     */
    public static HomeAlumniCircleFragment instantiation(int position) {
        HomeAlumniCircleFragment fragment = new HomeAlumniCircleFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomeAlumniCirclePresenter initPresenter() {
        return new HomeAlumniCirclePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_alumni_circle;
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
        // With no item animator, adapter changes such as the deletion after a detail result redraw
        // at once instead of animating.
        rv_list.setItemAnimator(null);
        QQRefreshHeader header = new QQRefreshHeader(mContext);
        srl_refresh.setRefreshHeader(header);
        // Runs after both views are bound and configured, so if the presenter calls setAdapter or
        // setRefresh from init, rv_list and srl_refresh are already set.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        // Relies on initSubViews having bound srl_refresh; without it this line throws a
        // NullPointerException.
        srl_refresh.setRefreshListener(new RefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                setRefresh(true);
                // The date state is cleared before the fetch, in the same order as getFriendCircle
                // below, so the fetch sees the reset state.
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
    public void getFriendCircle() {
        // Does nothing while no presenter exists, so an early call cannot throw.
        if(mPresenter !=null){
            mPresenter.clearCreateDate();
            mPresenter.getFriendCircle();
        }
    }

    @Override
    public void setRefresh(boolean flag) {
        // false ends the running refresh animation; true starts one from code as if the user had
        // pulled.
        if(!flag){
            srl_refresh.refreshComplete();
        }else{
            srl_refresh.autoRefresh();
        }
    }
    @Override
    public void jumpHomePageDetailActivity(Bundle bundle) {
        // Request code 1000 must match the case in onActivityResult, or the returning result never
        // triggers deleteItem.
        jumpResultActivity(HomePageDetailActivity.class,bundle,1000);
    }
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible=true;
        super.setMenuVisibility(menuVisible);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as RESULT_CANCELED when the user backs out, leaves the list
        // unchanged.
        if (resultCode ==Activity.RESULT_OK) {
            switch (requestCode){
                case 1000:
                    mPresenter.deleteItem();
                    break;
                default:
                    break;
            }
        }
    }
}
