/*
 * Lets the user pick a friend to share a message with. initData builds an empty adapter and a
 * vertical layout manager. initSubViews attaches them and asks the presenter for the friends,
 * which arrive through setListData. The side letter bar jumps the list to the first friend under
 * the touched letter. Tapping a friend passes that entry to the presenter, which can read the
 * message from the intent's bean extra and close the screen through finishActivity.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ShareFriendAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.presenter.ShareToFriendPresenter;
import com.valteren.newchat.view.IShareToFriendView;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class ShareToFriendActivity extends BaseActivity<IShareToFriendView, ShareToFriendPresenter> implements IShareToFriendView {

    private TopBarView topbar;
    private TextView tv_dialog;
    private RecyclerView rv_list;
    private SideBar mSideBar;
    private ShareFriendAdapter mAdapter;
    private LinearLayoutManager layoutManager;


    @Override
    protected ShareToFriendPresenter initPresenter() {
        return new ShareToFriendPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_friend;
    }

    @Override
    public void initData() {
        // Starts with null data so the list can be attached before the friends load; setNewData
        // later replaces the rows.
        mAdapter = new ShareFriendAdapter(R.layout.item_share_friend, null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mSideBar = (SideBar) findViewById(R.id.sideBar);
        // Uses the layout manager made in initData, so initData must run before this method or the
        // list gets a null layout manager.
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        mSideBar.setTextView(tv_dialog);
        mPresenter.getMyFriend();
    }

    @Override
    public void initListeners() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s)
            {
                // Only the first character of the touched letter is looked up.
                // getPositionForSection returns -1 when no friend falls under that letter, and the
                // list then stays where it is. An offset of 0 puts the matching row at the top of
                // the visible area.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick((AddressListBean) mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void setListData(List<AddressListBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    @Override
    public MessageBean getMessageBean() {
        return (MessageBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void finishActivity() {
        // Result code 1000 lets the caller tell this screen's result apart from
        // ShareToGroupActivity, which sets 2000.
        setResult(1000);
        finish();
    }

}
