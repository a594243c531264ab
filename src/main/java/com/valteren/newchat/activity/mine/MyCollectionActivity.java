/*
 * Shows the collection list that MyCollectionPresenter fills, with the adapter and layout manager
 * handed over through setAdapter. onResume calls getCollectList, so the list is fetched again
 * whenever the screen comes back to the foreground. An optional boolean "isSend" extra is exposed
 * to the presenter through isSend. The bottom layout and the send button change only through
 * setBottomLayoutVisible and setIbSendImg.
 */
package com.valteren.newchat.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.MyCollectionPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IMyCollectionView;
import com.valteren.newchat.widget.TopBarView;

/**
 * @ClassName: MyCollectionActivity
 * @Description: 我的收藏
 */

public class MyCollectionActivity extends BaseActivity<IMyCollectionView, MyCollectionPresenter> implements IMyCollectionView {
    private RecyclerView rv_list;
    private TopBarView topbar;
    private RelativeLayout rl_layout;
    private ImageButton ib_send;

    @Override
    protected MyCollectionPresenter initPresenter() {
        return new MyCollectionPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        ib_send = (ImageButton) findViewById(R.id.ib_send);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();
        rv_list.setItemAnimator(null);
        // Called after the views are bound and configured, so the presenter's callbacks find them
        // ready.
        mPresenter.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getCollectList();
    }

    @Override
    public boolean isSend() {
        // A missing bundle or a missing "isSend" key both yield false.
        return getBundle() != null ? getBundle().getBoolean("isSend", false) : false;
    }

    @Override
    public void setTopBarTitle(int resId) {
        topbar.setTitle(resId);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setBottomLayoutVisible(boolean visible) {
        // ViewUtils.getVisible turns the boolean into a visibility constant for the whole bottom
        // layout.
        rl_layout.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setIbSendImg(int resId) {
        ib_send.setImageResource(resId);
    }
}
