/*
 * Lists a group's members so the current user can pick a new group owner. init builds the adapter,
 * hands it to the view with a vertical layout, and starts the member load. It also sets a row
 * click listener that, for any member other than the current user, builds a confirmation dialog
 * whose confirm action sends the transfer request. Loaded rows live in the adapter and are
 * mirrored in mItems, which filterData searches by name. A successful transfer closes the screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupManagerTransferAdapter;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IGroupManagerTransferModel;
import com.valteren.newchat.model.IGroupMemberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupManagerTransferModelImpl;
import com.valteren.newchat.model.impl.GroupMemberModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IGroupManagerTransferView;
import com.valteren.newchat.widget.MyCustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:
 * 群主转移Presenter
 */
public class GroupManagerTransferPresenter extends BasePresenterImpl<IGroupManagerTransferView> {

    private BaseQuickAdapter mAdapter;
    private List<GroupUserBean> mItems;
    /**
     * Never changed in this class, so the load always asks for page 1 and setData always runs in
     * refresh mode.
     */
    private int pageNo=1;

    private IGroupMemberModel detailModel;
    private IGroupManagerTransferModel groupManagerTransferModel;

    public GroupManagerTransferPresenter(Context mContext) {
        super(mContext);
        detailModel = new GroupMemberModelImpl(getContext());
        groupManagerTransferModel = new GroupManagerTransferModelImpl(getContext());
    }

    //页面初始化
    public void init() {
        mAdapter = new GroupManagerTransferAdapter(R.layout.item_group_manager_transfer, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        getGroupMemberList();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter, so it is whichever member is shown at
                // that position, whether or not a filter is active.
                final GroupUserBean bean =(GroupUserBean) mAdapter.getItem(position);
                // Comparing with the "itcode" user info skips the user's own row, so tapping it
                // does nothing.
                if(!bean.getUserId().equals(Constants.getUserInfo("itcode",getContext()))) {
                    new MyCustomDialog(getContext())
                            .setContent(getContext().getResources().getString(R.string.text_if_transfer_group))
                            .setSureClickListener(new MyCustomDialog.ISureClickListener() {
                                @Override
                                public void onClick() {
                                    transferGroup(bean.getUserId());
                                }
                            });
                }
            }
        });
    }

    //获取群成员列表
    private void getGroupMemberList() {
        detailModel.getGroupMemberList(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(),
                String.valueOf(pageNo), new OnResponseListener<List<GroupUserBean>>() {
            @Override
            public void onSuccess(List<GroupUserBean> bean) {
                setData(pageNo==1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    //转移群
    private void transferGroup(String owner){
        groupManagerTransferModel.transferGroup(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(),
                owner,false, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // The screen closes only on success. Failures leave it open and show the message.
                getView().finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
        
    }

    // 加载数据
    private void setData(boolean isRefresh, List<GroupUserBean> data) {
        // A null result counts as size 0.
        int size = data == null ? 0 : data.size();
        if (isRefresh){

            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Fewer than 10 rows is treated as the last page. For example, 7 rows ends loading, while
        // 10 rows completes this load and allows another. loadMoreEnd receives isRefresh, which is
        // true for page 1.
        if (size < 10) {//第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }

        // mItems is taken from the adapter right after it receives the loaded rows, so it is the
        // full set that filterData searches.
        mItems = mAdapter.getData();
    }

    // 搜索过滤
    public void filterData(String filterStr) {
        List<GroupUserBean> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            // An empty query shows mItems itself again, not a copy.
            filterDateList = mItems;
        } else {
            filterDateList.clear();
            // Matching is a case-sensitive substring test on the user name, and it relies on
            // mItems having been set by a completed load.
            for (GroupUserBean sortModel : mItems) {
                String name = sortModel.getUserName();
                if (name.contains(filterStr)) {
                    filterDateList.add(sortModel);
                }
            }
        }

        mAdapter.setNewData(filterDateList);
    }

}
