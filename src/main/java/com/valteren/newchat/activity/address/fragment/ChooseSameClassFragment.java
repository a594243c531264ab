/*
 * Shows a list that ChooseSameClassPresenter builds. initSubViews binds the RecyclerView and then
 * calls init, and the presenter fills the list through setAdapter. The factory writes position,
 * isAdd, groupId and friendId into the fragment arguments, and the getters return them with
 * defaults of false and "". The presenter reaches the callback injected through setCallBack by
 * calling getCallBack.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IUserCallBack;
import com.valteren.newchat.presenter.ChooseSameClassPresenter;
import com.valteren.newchat.view.IChooseSameClassView;

public class ChooseSameClassFragment extends BaseFragment<IChooseSameClassView, ChooseSameClassPresenter> implements IChooseSameClassView {
    private RecyclerView rv_list;
    private IUserCallBack callBack;

    /**
     * Arguments persist across recreation; passing null for groupId, for example, makes getGroupId
     * return "" because the default replaces a null value.
     */
    public static ChooseSameClassFragment instantiation(int position, boolean isAdd, String groupId, String friendId) {
        ChooseSameClassFragment fragment = new ChooseSameClassFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("isAdd", isAdd);
        args.putString("groupId", groupId);
        args.putString("friendId", friendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChooseSameClassPresenter initPresenter() {
        return new ChooseSameClassPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_same_class;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);

        // Runs after rv_list is assigned, because setAdapter writes to that list.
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

    @Override
    public String getFriendId() {
        return getArguments().getString("friendId", "");
    }

    /**
     * Kept only in memory, so after the system rebuilds the fragment getCallBack returns null
     * until a new callback is set.
     */
    @Override
    public void setCallBack(IUserCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public IUserCallBack getCallBack() {
        return callBack;
    }

    /**
     * Forces the BaseFragment flag isMenuVisible to true for every value of menuVisible before
     * handing the real value to the framework.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
