/*
 * Shows the user's discussion groups. initSubViews finds the list and calls the presenter's init,
 * which hands back an adapter and layout manager through setAdapter. When a group is chosen, the
 * presenter calls jumpGroupChatActivity with its bundle, and this fragment opens GroupChatActivity
 * with that bundle.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.GroupPresenter;
import com.valteren.newchat.view.IGroupView;

/**
 * 我的讨论组
 */

public class GroupFragment extends BaseFragment<IGroupView,GroupPresenter> implements IGroupView{
    private RecyclerView rv_list;
    /**
     * The tab index goes into the arguments under "position", so it survives re-creation of the
     * fragment.
     */
    public static GroupFragment instantiation(int position){
        GroupFragment fragment = new GroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected GroupPresenter initPresenter() {
        return new GroupPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_group;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = mView.findViewById(R.id.rv_list);
        // Called only after rv_list is assigned, because setAdapter writes to it.
        mPresenter.init();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class,bundle);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // The inherited flag is forced to true for every call; the framework still receives the
        // real menuVisible.
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
