/*
 * Shows a paged list of visitors for the user whose id the view supplies. init wires VisitAdapter
 * with a tap that opens the visitor's detail screen and a load-more that bumps pageNo and calls
 * visitor. visitor fetches the page through IVisitModel, and setData fills the adapter. Failures
 * roll pageNo back and, on an empty list, show a network empty view that retries.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.VisitAdapter;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IVisitModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.VisitModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IVisitView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class VisitPresenter extends BasePresenterImpl<IVisitView> {

    private int pageNo = 1;

    private VisitAdapter mAdapter;

    private IVisitModel visitModel;

    public VisitPresenter(Context context) {
        super(context);
        visitModel = new VisitModelImpl(getContext());
    }

    public void init() {
        mAdapter = new VisitAdapter(R.layout.item_visit, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        // The first page is fetched here only when the viewed id equals the logged-in itcode; for
        // any other id nothing is requested at this point.
        if (getView().getFriendId().equals(Constants.getUserInfo("itcode", getContext()))) {
            visitor();
        }

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtils.getInstance(mContext).jumpPeopleDetailActivity(mAdapter.getItem(position).getUserId());
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNo++;
                visitor();
            }
        });
    }

    private void visitor() {
        visitModel.getVisitor(Constants.getUserInfo("itcode", getContext()), getView().getFriendId(), pageNo, new OnResponseListener<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> bean) {
                // Unlike the user search, the refresh test reads pageNo when the reply arrives, so
                // it follows whatever page is current at that moment.
                setData(pageNo == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // A failed later page restores pageNo and marks the footer failed, so page 2
                // failing leaves pageNo at 1. A page 1 failure leaves pageNo alone.
                if (pageNo > 1) {
                    pageNo--;
                    mAdapter.loadMoreFail();
                }
                if (isViewAttached()) {
                    getView().showFailing(msg);

                    // The retry empty view is installed only when no rows exist; its click reruns
                    // visitor with the current pageNo.
                    if (mAdapter.getItemCount() == 0) {
                        mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                visitor();
                            }
                        }));
                    }
                }
            }
        });
    }

    private void setData(boolean isRefresh, List<FansBean> data) {
        int size = data == null ? 0 : data.size();
        // An empty first page only sets the empty view and leaves the adapter's data unchanged,
        // while load-more pages are appended when non-empty. Fewer than 10 rows ends load-more,
        // and 10 or more leaves it on.
        if (isRefresh) {
            if (size == 0) {
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_attention, R.string.text_empty_visit));
            } else {
                mAdapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }
}
