/*
 * Shows a group's member list one page at a time, appending pages as the user scrolls. init builds
 * the adapter, hands it to the view, loads the first page and registers a load-more listener.
 * Every load first asks the view for runtime permission; only when it is granted does the model
 * fetch the current page for the logged-in user's itcode and the view's group id. Results go
 * through setData, which replaces or appends rows and updates the load-more footer. The shared
 * pageNo counter decides which page is requested and whether a result is a refresh.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupAssignmentAdapter;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IGroupMemberModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupMemberModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IGroupAssignmentView;

import java.util.List;

/**
 * <p>
 * desc:群成员列表(分页加载)
 * </p>
 */
public class GroupAssignmentPresenter extends BasePresenterImpl<IGroupAssignmentView> {

    /**
     * Created in init; the load callbacks use it, so init must run before any load.
     */
    private BaseQuickAdapter mAdapter;
    private IGroupMemberModel detailModel;
    /**
     * 1-based page number, sent to the model as a string.
     */
    private int pageNo = 1;

    public GroupAssignmentPresenter(Context context) {
        super(context);
        detailModel = new GroupMemberModelImpl(getContext());
    }

    public void init() {
        // Starts with no rows; the first page fills it through setNewData.
        mAdapter = new GroupAssignmentAdapter(R.layout.item_group_assignment, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        getGroupMemberList();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request, so the callback sees the page number it asked for.
                pageNo++;
                getGroupMemberList();
            }
        });
    }

    private void getGroupMemberList() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                detailModel.getGroupMemberList(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(),
                        String.valueOf(pageNo), new OnResponseListener<List<GroupUserBean>>() {
                            @Override
                            public void onSuccess(List<GroupUserBean> bean) {
                                // Page 1 replaces the list; any later page is appended.
                                setData(pageNo == 1, bean);

                            }

                            @Override
                            public void onFailed(String msg, String tag) {
                                getView().showFailing(msg);
                                // A failed first page keeps the counter at 1. A failed later page
                                // steps back, e.g. failing page 3 returns pageNo to 2, so the next
                                // load-more asks for page 3 again.
                                if (pageNo > 1) {
                                    pageNo--;
                                    mAdapter.loadMoreFail();
                                }
                            }
                        });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    private void setData(boolean isRefresh, List<GroupUserBean> data) {
        // A null result counts as an empty page.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // An empty page stops paging: on page 1 it calls loadMoreEnd(true), on a later page
        // loadMoreEnd(false).
        if (size == 0) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
