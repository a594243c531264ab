/*
 * Hosts the message list screen: a RecyclerView filled with the presenter's adapter, a top bar,
 * and a search header inside the list, plus navigation methods the presenter calls to open chats,
 * notices and search. initSubViews sets up the list and starts the presenter. Each resume reloads
 * history, while new notices are fetched through a flag shared by onResume and setUserVisibleHint.
 * Background changes go up to the host activity through CallBackValue, and the presenter's message
 * listener is unregistered when the view is destroyed.
 */
package com.valteren.newchat.fragment.home;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.activity.address.SearchActivity;
import com.valteren.newchat.activity.address.ServiceNumberChatActivity;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.activity.message.LookSchoolMateActivity;
import com.valteren.newchat.activity.message.NoticeActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.message.SystemMessageActivity;
import com.valteren.newchat.adapter.MessageAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.MessagePresenter;
import com.valteren.newchat.view.IMessageView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 消息
 */

public class MessageFragment extends BaseFragment<IMessageView, MessagePresenter> implements IMessageView, View.OnClickListener {
    private TopBarView topbar;
    private LinearLayout l_layout;
    private LinearLayout l_layout_search;
    private RecyclerView rv_list;
    /**
     * Shared by onResume and setUserVisibleHint: a call that finds it false fetches new notices
     * and sets it; a call that finds it true only clears it, so the call after that fetches again.
     */
    private boolean isNotify = false;

    public MessageFragment() {
    }

    public static MessageFragment instantiation(int position) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MessagePresenter initPresenter() {
        return new MessagePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initSubViews() {
        topbar = (TopBarView) mView.findViewById(R.id.topbar);

        /**
         * 当系统为5.0及以上时设置状态栏
         */
        if (Build.VERSION.SDK_INT > 20) {
            // SDK_INT above 20 means API 21 and up.
            topbar.setStatusVisible(R.color.white, true);
        }

        l_layout = (LinearLayout) mView.findViewById(R.id.l_layout);

        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);

        // 设置RecyclerView显示为线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        // Runs after rv_list has its layout manager, so an adapter set by the presenter can lay
        // out at once.
        mPresenter.init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // History is requested on every resume, whatever the flag holds.
        mPresenter.getHistoryMsg();
        // 界面调用过一次不再重复调用
        if (!isNotify){
            mPresenter.getNewNotice();
            isNotify = true;
        }else {
            isNotify = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 界面调用过一次不再重复调用
        if (isVisibleToUser && mView!= null && !isNotify){
            mPresenter.getNewNotice();
            isNotify = true;
        }else {
            isNotify = false;
        }
    }

    @Override
    public void setAdapter(MessageAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void jumpSingleChatActivity(Bundle bundle) {
        jumpActivity(SingleChatActivity.class, bundle);
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class, bundle);
    }

    @Override
    public void setTopBarMenuBackground(final int color) {

        topbar.setRightIvBackground(color);

    }

    /**
     * Casts the host activity to CallBackValue, so a host that does not implement that interface
     * throws ClassCastException here.
     */
    @Override
    public void setParantBackgroundColor(int color, float alpha) {
        //触发activity中回调接口，传递color，alpha参数用于改变背景
        ((CallBackValue) getActivity()).setBackgroundColor(color, alpha);
    }

    /**
     * TODO 设置RecyclerView的背景
     *
     * @param color
     * @param alpha
     */
    @Override
    public void setBackgroundColor(int color, float alpha) {
        // Changes the list's alpha and the background of l_layout, not the background of the
        // RecyclerView itself.
        rv_list.setAlpha(alpha);
        l_layout.setBackgroundColor(color);
    }

    @Override
    public void setTopbarBackgroundColor(int color) {
        topbar.setBackgroundColor(color);
    }


    @Override
    public void setTopBarLeftImgBtnClick(int resId) {

        // resId becomes the left button's image; tapping it calls the presenter's clearUnRead.
        topbar.setBackListener(resId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clearUnRead("");
            }
        });
    }


    @Override
    public void initListeners() {
        // l_layout_search is assigned only in findHeadView, so that callback must have run before
        // this point or this line throws NullPointerException.
        l_layout_search.setOnClickListener(this);
        // The right image shows icon_look_friend and sends taps to the presenter, which chooses
        // what to open.
        topbar.setOnClickRightImageView(R.mipmap.icon_look_friend, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.jumpLookSchoolMateActivity();
            }
        });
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.l_layout_search:
                mPresenter.jumpSearchActivity();
                break;
            default:
                break;
        }
    }

    @Override
    public void jumpChooseUserActivity() {
        jumpActivity(ChooseUserOldActivity.class);
    }
    @Override
    public void jumpServiceNumberActivity(Bundle bundle) {
        jumpActivity(ServiceNumberChatActivity.class, bundle);
    }

    @Override
    public void jumpNoticeActivity() {
        jumpActivity(NoticeActivity.class);
    }

    @Override
    public void findHeadView(View v) {
        // Looks up the search header in the given view v, not in mView.
        l_layout_search = (LinearLayout) v.findViewById(R.id.l_layout_search);
    }

    @Override
    public void jumpSearchActivity(Bundle bundle) {
        jumpActivity(SearchActivity.class, bundle);
    }

    @Override
    public void jumpLookSchoolMateActivity() {
        jumpActivity(LookSchoolMateActivity.class);
    }

    @Override
    public void jumpSystemMessageActivity() {
        jumpActivity(SystemMessageActivity.class);
    }


    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, while the presenter is still in reach; the null
        // check covers a presenter that was never created.
        if(mPresenter != null) {
            mPresenter.unRegisterMsgListener();
        }
        super.onDestroyView();
    }

    //定义接口
    public interface CallBackValue {
        /**
         * Must be implemented by any activity hosting this fragment, since
         * setParantBackgroundColor casts to it.
         */
        void setBackgroundColor(int color, float alpha);
    }
}
