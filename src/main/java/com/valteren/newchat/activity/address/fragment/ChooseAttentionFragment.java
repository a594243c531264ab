/*
 * Shows a list that ChooseAttentionPresenter builds. The presenter supplies the adapter and layout
 * manager through setAdapter after initSubViews calls init. instantiation stores position, isAdd,
 * groupId and friendId as fragment arguments, and the getters read them back with defaults of
 * false and "". A callback set from outside is kept in a plain field, where the presenter can
 * fetch it through getCallBack.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IUserCallBack;
import com.valteren.newchat.presenter.ChooseAttentionPresenter;
import com.valteren.newchat.view.IChooseAttentionView;

public class ChooseAttentionFragment extends BaseFragment<IChooseAttentionView, ChooseAttentionPresenter> implements IChooseAttentionView {
    private RecyclerView rv_list;
    private IUserCallBack callBack;

    /**
     * Putting the values in the arguments bundle keeps them when the fragment is recreated. A null
     * groupId or friendId comes back as "" from its getter, because Bundle.getString with a
     * default returns that default for a null value.
     */
    public static ChooseAttentionFragment instantiation(int position, boolean isAdd, String groupId, String friendId) {
        ChooseAttentionFragment fragment = new ChooseAttentionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("isAdd", isAdd);
        args.putString("groupId", groupId);
        args.putString("friendId", friendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChooseAttentionPresenter initPresenter() {
        return new ChooseAttentionPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_choose_attention;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        // init is called only after rv_list is bound, so setAdapter always has a list to fill.
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);

        mPresenter.init();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public boolean getIsAdd() {
        return getArguments().getBoolean("isAdd", false);
    }

    @Override
    public String getGroupId() {
        return getArguments().getString("groupId", "");
    }

    /**
     * The callback lives only in this field, not in the arguments, so a fragment recreated by the
     * system has a null callback until setCallBack is called again.
     */
    @Override
    public void setCallBack(IUserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public IUserCallBack getCallBack() {
        return callBack;
    }

    @Override
    public String getFriendId() {
        return getArguments().getString("friendId", "");
    }

    /**
     * isMenuVisible, a BaseFragment field, is set to true whatever menuVisible is, while the
     * framework call still receives the real value.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
