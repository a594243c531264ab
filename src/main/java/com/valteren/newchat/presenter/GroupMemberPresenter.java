/*
 * Shows a group's members page by page and opens a member's detail screen when a row is tapped.
 * init builds the adapter with the view's owner id, wires the click and load-more listeners, and
 * loads page 1. Each later load-more raises pageNo before requesting. setData replaces the rows
 * for page 1 and appends them for later pages.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupMemberAdapter;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IGroupMemberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupMemberModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IGroupMemberView;

import java.util.List;

/**
 * Describe: 群成员 Presenter
 */

public class GroupMemberPresenter extends BasePresenterImpl<IGroupMemberView> {

    private GroupMemberAdapter mAdapter;
    /**
     * The page being requested. It is raised before a load-more request and lowered again if that
     * request fails.
     */
    private int pageNo=1;
    private IGroupMemberModel detailModel;

    public GroupMemberPresenter(Context mContext) {
        super(mContext);
        detailModel = new GroupMemberModelImpl(getContext());
    }

    /**
     * 页面初始化
     */
    public void init() {
        mAdapter = new GroupMemberAdapter(R.layout.item_group_member, null, getView().getOwnerId());
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(((GroupUserBean)mAdapter.getItem(position)).getUserId());
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raising the page before the call lets the success callback see the page just
                // requested, so pageNo==1 holds only for the first load.
                pageNo++;
                getGroupMemberList();
            }
        });

        getGroupMemberList();
    }

    private void getGroupMemberList() {
        detailModel.getGroupMemberList(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(),
                String.valueOf(pageNo), new OnResponseListener<List<GroupUserBean>>() {
            @Override
            public void onSuccess(List<GroupUserBean> bean) {
                setData(pageNo==1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Rolling back on failure lets the next load-more ask for the same page again: a
                // failed page 3 leaves pageNo at 2, so the retry sends 3. A failed first page is
                // not rolled back and only shows the message.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
                getView().showFailing(msg);
            }
        });
    }

    private void setData(boolean isRefresh, List<GroupUserBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh){
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A page under 10 rows ends paging. With 10 rows more may follow, while 4 rows stops
        // load-more.
        if (size < 10) {//第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

}
