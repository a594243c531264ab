/*
 * Shows the list of users the current user follows and lets each row toggle friend status. init
 * creates the adapter, gives it to the view, loads the first page, and wires two click paths: a
 * row tap opens that person's detail, and a tap on the status icon adds or removes the friend.
 * Loaded pages pass through setData, which chooses between the empty view, replacing the rows, or
 * appending them, and also sets the load-more state. Friend changes are written back into the
 * tapped row only after the server call succeeds.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.AttentionAdapter;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IFansModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FansModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IAttentionView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class AttentionPresenter extends BasePresenterImpl<IAttentionView> {
    private AttentionAdapter mAdapter;
    private IFansModel fansModel = new FansModelImpl(getContext());
    private IPeopleDetailOldModel peopleDetailOldModel = new PeopleDetailOldModelImpl(getContext());
    /**
     * Page number sent with each request. setData treats pageNo == 1 as a refresh, and nothing
     * shown here changes it from 1.
     */
    private int pageNo = 1;
    /**
     * List kind sent to getFans with every request.
     */
    private String type = "attention";

    public AttentionPresenter(Context context) {
        super(context);
    }

    public void init() {
        mAdapter = new AttentionAdapter(R.layout.item_attention, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        getFans();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean at the tapped position supplies the userId for the detail screen.
                FansBean bean = (FansBean) mAdapter.getItem(position);
                JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(bean.getUserId());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the status icon is handled, and other child ids fall through. The current
                // friend flag picks the opposite action: a friend is removed, anyone else is
                // added.
                switch (view.getId()) {
                    case R.id.iv_status:
                        FansBean bean = (FansBean) mAdapter.getItem(position);
                        if (bean.isFriend()) {
                            delFriend(bean.getUserId(), position);
                        } else {
                            addFriend(bean.getUserId(), position);
                        }
                        break;
                }
            }
        });
    }

    private void getFans() {
        // The current user's itcode is sent as both of the first two arguments, with an empty
        // string as the third, followed by the page and the list kind.
        fansModel.getFans(Constants.getUserInfo("itcode", getContext()), Constants.getUserInfo("itcode", getContext()), "", pageNo, type, new OnResponseListener<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> bean) {
                setData(pageNo == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // The error is always shown. The network empty view, whose click calls getFans
                // again, replaces the list only when no rows are loaded, so an already filled list
                // is kept.
                getView().showFailing(msg);
                if (mAdapter.getItemCount() == 0) {
                    mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getFans();
                        }
                    }));
                }
            }
        });
    }

    /**
     * Runs only once permission is granted, and a denial does nothing. On success the bean at the
     * position captured at click time is set to not-friend and written back with setData, so only
     * that row redraws.
     */
    private void delFriend(String friendId, int position) {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.delFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        FansBean f = mAdapter.getItem(position);
                        f.setFriend(false);
                        mAdapter.setData(position, f);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * Mirror of delFriend that marks the row as a friend once the server accepts. It is public, so
     * callers outside the click listener can trigger it too.
     */
    public void addFriend(String friendId, int position) {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                peopleDetailOldModel.addFriend(Constants.getUserInfo("itcode", getContext()), friendId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        FansBean f = mAdapter.getItem(position);
                        f.setFriend(true);
                        mAdapter.setData(position, f);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });

    }

    /**
     * size is 0 for a null list. On a refresh, an empty result only shows the empty view and does
     * not clear existing rows, while a non-empty one replaces them. Later pages are appended only
     * when non-empty.
     */
    private void setData(boolean isRefresh, List<FansBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size == 0) {
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_attention, R.string.text_empty_attention));
            } else mAdapter.setNewData(data);
        } else if (size > 0) mAdapter.addData(data);
        // Fewer than 10 items marks the end of the data, and the refresh flag is passed through to
        // loadMoreEnd. For example, a first page of 4 gives loadMoreEnd(true), while a page of 10
        // gives loadMoreComplete and allows another load.
        if (size < 10) mAdapter.loadMoreEnd(isRefresh);
        else mAdapter.loadMoreComplete();
    }
}
