/*
 * Lists the saved collections of a room and lets the user like, unlike or delete each one. The
 * presenter loads the list once the views are set up and returns it through setListData. Each
 * adapter callback gives the presenter only a position, which it resolves through getListData.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupCollectAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.GroupCollectBean;
import com.valteren.newchat.presenter.GroupCollectPresenter;
import com.valteren.newchat.view.IGroupCollectView;

import java.util.List;

public class GroupCollectActivity extends BaseActivity<IGroupCollectView,GroupCollectPresenter>  implements IGroupCollectView{

    private RecyclerView rv_list;
    private GroupCollectAdapter mAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected GroupCollectPresenter initPresenter() {
        return new GroupCollectPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_collect;
    }

    @Override
    public void initData() {
        mAdapter = new GroupCollectAdapter(R.layout.item_group_collection,null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        // The like flag is the entry's current state, so a liked entry gets unliked and an unliked
        // one gets liked.
        mAdapter.setOnClick(new GroupCollectAdapter.onClickEvent() {
            @Override
            public void onClickLike(int position, boolean like) {
                if(like){
                mPresenter.cancelLikeCollect(position);
                }else{
                mPresenter.LikeCollect(position);
                }
            }

            @Override
            public void onClickDelete(int position) {
                mPresenter.deleteCollect(position);
            }
        });

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        // Loaded here, not in onResume, so the list is fetched only once per screen creation.
        mPresenter.getGroupCollect();
    }

    @Override
    public String getRoomId() {
        return getBundle().getString("roomId");
    }

    @Override
    public void setListData(List<GroupCollectBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    /**
     * Returns the adapter's own list, so a callback position maps directly to the item the user
     * touched.
     */
    @Override
    public List<GroupCollectBean> getListData() {
        return mAdapter.getData();
    }
}
