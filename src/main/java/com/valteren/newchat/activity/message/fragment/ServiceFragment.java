/*
 * Shows the user's service accounts. initSubViews finds the list and calls the presenter's init,
 * which supplies the adapter and layout manager through setAdapter. The presenter then drives the
 * loading animation, failure toasts and runtime permission requests. It opens
 * ServiceNumberChatActivity with a bundle through jumpServiceNumberActivity.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.ServiceNumberChatActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.ServicePresenter;
import com.valteren.newchat.view.IServiceView;

/**
 * 我的服务号
 */

public class ServiceFragment extends BaseFragment<IServiceView,ServicePresenter> implements IServiceView{
    private RecyclerView rv_list;

    /**
     * Keeps the tab index in the arguments under "position", so it survives re-creation of the
     * fragment.
     */
    public static ServiceFragment instantiation(int position){
        ServiceFragment fragment = new ServiceFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ServicePresenter initPresenter() {
        return new ServicePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_service;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = mView.findViewById(R.id.rv_list);
        // init runs after rv_list is assigned, because the presenter's reply through setAdapter
        // writes to it.
        mPresenter.init();
    }


    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void jumpServiceNumberActivity(Bundle bundle) {
        jumpActivity(ServiceNumberChatActivity.class,bundle);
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
        // Forwards the listener to the base class's requestPermisssion, which reports the outcome
        // through that listener.
        requestPermisssion(listener);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Sets the inherited flag to true whatever value arrives, then passes the real value to
        // the framework.
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
