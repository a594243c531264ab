/*
 * Shows the contact list and acts as the view for AddressListPresenter. Views are bound in
 * initSubViews before mPresenter.init() runs. Side-bar letter touches and header taps are passed
 * to the presenter. The presenter answers through the IAddressListView callbacks: setAdapter and
 * setLayoutManager install what it supplies on rv_list, and the jump, loading and failure methods
 * map onto BaseFragment helpers. The friend list is fetched again on every onResume.
 */
package com.valteren.newchat.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.SearchOldActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.AddressListAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.AddressListPresenter;
import com.valteren.newchat.view.IAddressListView;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

public class AddressListFragment extends BaseFragment<IAddressListView,AddressListPresenter> implements IAddressListView {


    private static final int PAGE_SIZE=6;
    private TextView tv_count;
    private TopBarView topbar;
    private RecyclerView rv_list;

    /**
     * Stores the page index under "position" in the arguments bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static AddressListFragment instantiation(int position) {
        AddressListFragment fragment=new AddressListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected AddressListPresenter initPresenter() {
        return new AddressListPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_address_list;
    }


    @Override
    public void initData() {

    }

    private SideBar mSideBar;
    private TextView tv_dialog;

    @Override
    public void initSubViews() {

        topbar=(TopBarView)mView.findViewById(R.id.topbar);
        tv_dialog=(TextView)mView.findViewById(R.id.tv_dialog);
        rv_list=(RecyclerView)mView.findViewById(R.id.rv_list);
        mSideBar=(SideBar)mView.findViewById(R.id.sideBar);
        // The side bar is given tv_dialog before the presenter starts. init() runs after all
        // lookups, so rv_list is already bound if the presenter calls setAdapter or
        // setLayoutManager during init.
        mSideBar.setTextView(tv_dialog);
        mPresenter.init();
    }

    @Override
    public void initListeners() {

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Letter choice is left to the presenter; the fragment only relays the touched
                // letter string.
                mPresenter.OnTouchingLetterChanged(s);
            }
        });

    }

    private View mHeaderView;

    @Override
    public void onResume() {
        super.onResume();
        // The friend list is requested on each resume, not once, so coming back from the detail or
        // search screen reloads it.
        mPresenter.getFriendList();
    }

    @Override
    public void setAdapter(AddressListAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
    }

    @Override
    public void addHeader(View headerView) {
        // Routes taps on the supplied header to the presenter, which then calls back into
        // jumpSearchActivity with its bundle.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.jumpSearchActivity();
            }
        });
    }

    @Override
    public void setContact(String number) {

    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class,bundle);
    }

    @Override
    public void jumpSearchActivity(Bundle bundle) {
        jumpActivity(SearchOldActivity.class,bundle);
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
    public void requestRunPermisssion(IPermissionListener listener) {
        requestPermisssion(listener);
    }


}
