/*
 * Picks where to send the MessageBean passed in as the "bean" extra. Recent chats are listed under
 * header rows for choosing a friend, choosing a group or creating a discussion group. Tapping a
 * recent chat asks RecentChatPresenter to show a dialog, and so does returning from the
 * discussion-group picker. The friend and group rows start the presenter's intents with request
 * codes 1000 and 2000; the discussion row opens ChooseUserOldActivity with 3000. The adapter is
 * created empty in initData and filled through setListData.
 */
package com.valteren.newchat.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.adapter.RecentChatAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.RecentChatPresenter;
import com.valteren.newchat.view.IRecentChatView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

/**
 * 最近聊天
 */
public class RecentChatActivity extends BaseActivity<IRecentChatView, RecentChatPresenter> implements IRecentChatView, View.OnClickListener {

    private TopBarView topbar;
    private LinearLayout ll_select_friend;              //选择好友
    private LinearLayout ll_select_group;               //选择群组
    private LinearLayout ll_create_discusstion;         //创建讨论组
    private RecyclerView rv_list;                       //recyclerview
    private RecentChatAdapter mAdapter;                     //适配器
    private LinearLayoutManager layoutManager;           //layout

    /**
     * Header holding the three choice rows; it scrolls with the list as the adapter's header view.
     */
    private View mHeaderView;                            //添加headview

    @Override
    protected RecentChatPresenter initPresenter() {
        return new RecentChatPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recent_chat;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // With null data the adapter starts empty until setListData replaces the list.
        mAdapter = new RecentChatAdapter(R.layout.item_recent_chat, null);

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        ll_select_friend = (LinearLayout) findViewById(R.id.ll_select_friend);
        ll_select_group = (LinearLayout) findViewById(R.id.ll_select_group);
        ll_create_discusstion = (LinearLayout) findViewById(R.id.ll_create_discusstion);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);

        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);

        // addHeader re-points the three row fields to the header's views, replacing those found in
        // the activity layout above, so initListeners attaches to the header rows.
        addHeader();

        // The list load starts only after the adapter and header are in place.
        mPresenter.getRecentChatList();
    }

    private void addHeader() {
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_recent_chat_head, null);
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.addHeaderView(mHeaderView);

        ll_select_friend = (LinearLayout) mHeaderView.findViewById(R.id.ll_select_friend);
        ll_select_group = (LinearLayout) mHeaderView.findViewById(R.id.ll_select_group);
        ll_create_discusstion = (LinearLayout) mHeaderView.findViewById(R.id.ll_create_discusstion);
    }

    @Override
    public void initListeners() {
        ll_select_friend.setOnClickListener(this);
        ll_select_group.setOnClickListener(this);
        ll_create_discusstion.setOnClickListener(this);

        // The back button is relabelled as cancel and closes without choosing a target.
        topbar.setOnClickBack(R.string.text_cancel,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean bean = (MessageBean) mAdapter.getItem(position);
                // The tapped conversation's peer (its room, named as the row shows it) and message
                // details are handed to the presenter's dialog.
                boolean received = bean.getRecvId().equals(Constants.getUserInfo("itcode", mContext));
                // For a message the current user received, the peer is the sender (getUserNameEn);
                // for one the user sent, it is the receiver (getRecvNameEn).
                mPresenter.showDialog(received ? bean.getUserNameEn() : bean.getRecvNameEn(),bean.getRoomId(),bean.getRecvType(),bean.getMsgType(),bean.getG_t());
            }
        });
    }


    @Override
    public void setListData(List<MessageBean> mItems) {
        // setNewData replaces the whole list; the header view stays.
        mAdapter.setNewData(mItems);
    }

    //-------------------------IRecentChatView Interface---------------------
    @Override
    public MessageBean getMessageBean() {
        // The message being forwarded, read from the "bean" extra; null if the extra is absent.
        return (MessageBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void jumpShareFriendActivity(Intent intent) {
        // Codes 1000, 2000 and 3000 tell the three targets apart; onActivityResult below matches
        // on the same numbers.
        jumpResultActivity(intent,1000);
    }

    @Override
    public void jumpShareToGroupActivity(Intent intent) {
        jumpResultActivity(intent,2000);
    }

    @Override
    public void jumpChooseUserActivity(Bundle bundle) {
        jumpResultActivity(ChooseUserOldActivity.class,bundle,3000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_discusstion:
                mPresenter.jumpChooseUserActivity();
                break;
            case R.id.ll_select_friend:
                mPresenter.jumpShareFriendActivity();
                break;
            case R.id.ll_select_group:
                mPresenter.jumpShareToGroupActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, so the called screens must return 1000, 2000 or 3000 as
        // their result; any other result, a cancel included, leaves this screen open.
        switch (resultCode) {
            case 1000:
                finish();
                break;
            case 2000:
                finish();
                break;
            case 3000:
                // For 3000 the result intent must be non-null; its "groupName" and "json" extras
                // go to the presenter's two-argument dialog.
                String groupName = data.getStringExtra("groupName");
                String json = data.getStringExtra("json");
                mPresenter.showDialog(groupName,json);
                break;
        }
    }
}
