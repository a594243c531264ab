/*
 * Shows a list that ChooseSchoolFriendPresenter builds, and opens PeopleDetailActivity when asked.
 * initSubViews binds the RecyclerView and then calls init, and the presenter installs its adapter
 * and layout manager through setAdapter. The factory stores position, isAdd, groupId and friendId
 * as arguments, and the getters return them with defaults of false and "". A callback set from
 * outside is held in a field for the presenter to read through getCallBack, and
 * jumpPeopleDetailActivity starts the detail screen with a bundle the caller supplies.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IUserCallBack;
import com.valteren.newchat.presenter.ChooseSchoolFriendPresenter;
import com.valteren.newchat.view.IChooseSchoolFriendView;

public class ChooseSchoolFriendFragment extends BaseFragment<IChooseSchoolFriendView, ChooseSchoolFriendPresenter> implements IChooseSchoolFriendView {
    private RecyclerView rv_list;
    private IUserCallBack callBack;

    /**
     * A null groupId or friendId stored here is read back as "", since Bundle.getString with a
     * default treats a stored null like a missing key.
     */
    public static ChooseSchoolFriendFragment instantiation(int position, boolean isAdd, String groupId, String friendId) {
        ChooseSchoolFriendFragment fragment = new ChooseSchoolFriendFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putBoolean("isAdd", isAdd);
        args.putString("groupId", groupId);
        args.putString("friendId", friendId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ChooseSchoolFriendPresenter initPresenter() {
        return new ChooseSchoolFriendPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_school_friend;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);

        // Called after rv_list is bound, so setAdapter and the detail jump have a live view to
        // work with.
        mPresenter.init();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // Unlike the sibling fragments, this one attaches the adapter before the layout manager;
        // the list lays out once both are set.
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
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
     * Not saved in the arguments, so a system-recreated fragment returns null from getCallBack
     * until this is called again.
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
     * The BaseFragment flag isMenuVisible is set to true no matter what menuVisible is; only the
     * framework call receives the real value.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        isMenuVisible = true;
        super.setMenuVisibility(menuVisible);
    }
}
