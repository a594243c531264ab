/*
 * Drives the discover feed screen: it builds the list adapter and layout manager, loads stored
 * history in pages, and pulls newer entries from the server into the same adapter. init must run
 * first, because it creates the adapter and layout manager that every other method uses, and its
 * first history load (with create_date still 0) starts the first fetch of new entries. Like and
 * collection actions come from row child clicks, and share from the share icon. Their success
 * callbacks update the bean captured at click time, then find it again with indexOf before
 * refreshing its row. getFriendCircle and getHistory both merge their results through setData, and
 * mHandler hides the update banner one second after setData shows it.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HomeDiscoverAdapter;
import com.valteren.newchat.bean.ExternalCircleBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.HomeDiscoverHelper;
import com.valteren.newchat.model.IHomeDiscoverModel;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomeDiscoverModelImpl;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.MyCollectionModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IHomeDiscoverView;
import com.valteren.newchat.widget.CustomPosPopupWindow;

import java.util.List;

public class HomeDiscoverPresenter extends BasePresenterImpl<IHomeDiscoverView> {
    private HomeDiscoverAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Time cursor for fetching new entries. It stays 0 until getFriendCircle reads it from
     * HomeDiscoverHelper, and while it is 0 every successful history load also starts a fetch of
     * new entries.
     */
    private long create_date = 0; // 上次更新时间
    private IHomePageModel homePageModel;
    private IMyCollectionModel collectionModel; // 收藏model
    /**
     * Any message hides the update text. setData posts one with a 1000 ms delay right after
     * showing it, and the attach check skips the call if the view has gone in the meantime.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isViewAttached()) {
                getView().setTvUpdateVisible(false);
            }
        }
    };
    private IHomeDiscoverModel discoverModel;

    /**
     * All three models are built once here with the presenter's context and reused for every
     * request.
     */
    public HomeDiscoverPresenter(Context context) {
        super(context);
        homePageModel = new HomePageModelImpl(getContext());
        collectionModel = new MyCollectionModelImpl(getContext());
        discoverModel = new HomeDiscoverModelImpl(getContext());
    }

    /**
     * Builds the adapter and its listeners, then starts loading with getHistory(0). scrollTop and
     * every callback use the adapter or layout manager created here, so they need this to have
     * run.
     */
    public void init() {
        mAdapter = new HomeDiscoverAdapter(R.layout.item_home_discover, null);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        getView().setAdapter(mAdapter);
        getView().setLayoutManager(layoutManager);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The adapter's item count includes the trailing load-more row, so count − 2 is
                // the last feed item. Its creation date becomes the cursor for the next, older
                // page.
                ExternalCircleBean bean = mAdapter.getItem(mAdapter.getItemCount() - 2);
                getHistory(bean.getCreation_date());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExternalCircleBean bean = mAdapter.getItem(position);
                JumpActivityUtils.getInstance(getContext()).
                        jumpHomePageWebDetailActivity(bean.getInfo_id(), bean.getUrl(),
                                bean.getLike_count(), bean.getReply_count(), bean.getIs_like(), bean.getImgs(), bean.getContent(), bean.getCust_name());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterposition) {
                // Dispatches on the tapped child view. Each branch reads the bean at the adapter
                // position given with the click.
                switch (view.getId()) {
                    case R.id.ll_zan:
                        ExternalCircleBean externalCircleBean = mAdapter.getItem(adapterposition);
                        // is_like 0 means the entry is not liked yet, so the tap likes it; any
                        // other value unlikes it.
                        if (externalCircleBean.getIs_like() == 0) {
                            dianZan(adapterposition);
                        } else {
                            disDianZan(adapterposition);
                        }
                        break;
                    case R.id.ll_revert:
                        ExternalCircleBean revertBean = mAdapter.getItem(adapterposition);
                        JumpActivityUtils.getInstance(getContext()).
                                jumpHomePageDetailActivity(revertBean.getInfo_id(), true);
                        break;
                    case R.id.iv_more:
                        final ExternalCircleBean bean = mAdapter.getItem(adapterposition);
                        // The single menu entry toggles with isShare: it offers cancel when the
                        // entry is already collected and add otherwise. The final bean is captured
                        // for the menu callback.
                        new CustomPosPopupWindow((Activity) getContext())
                                .addMenuItem(bean.isShare() ? R.mipmap.icon_my_collect : R.mipmap.icon_collect, bean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                                .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                    @Override
                                    public void onItemSelected(int position, String item) {
                                        // The selected label is matched against the same string
                                        // resources used to build the menu, so the item text
                                        // decides between add and cancel. A label matching neither
                                        // does nothing.
                                        if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                            addCollection(bean.getInfo_id(), adapterposition);
                                        } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                            disCollect(bean.getCollect_id(), adapterposition);
                                        }
                                    }
                                })
                                .showPopupWindow(view);
                        break;
                    case R.id.iv_share:
                        ExternalCircleBean shareBean = mAdapter.getItem(adapterposition);
                        // imgs holds a JSON array of strings. The first image goes to the share
                        // menu, or an empty string when the array is null or empty.
                        List<String> arr = JsonUtils.
                                getArrayBean(shareBean.getImgs(), String.class);
                        ShareManager.getInstance().showMenu(getContext(), shareBean.getInfo_id(),
                                shareBean.getContent(), shareBean.getCust_name(), arr != null && arr.size() > 0 ? arr.get(0) : "");
                        break;
                }
            }
        });
        getHistory(create_date);
    }

    /**
     * 拉取最新的朋友圈
     */
    public void getFriendCircle() {
        // Reads the latest stored time as the cursor, so the server is asked only for entries
        // after it. A successful result replaces the list through setData(true, ...), and the
        // refresh indicator is cleared on both success and failure.
        create_date = HomeDiscoverHelper.getInstance(getContext()).findLastTime();
        discoverModel.getWeiBoCircle(Constants.getUserInfo("itcode",
                getContext()), create_date, new OnResponseListener<List<ExternalCircleBean>>() {
            @Override
            public void onSuccess(List<ExternalCircleBean> bean) {
                setData(true, bean);
                if (isViewAttached())
                    getView().setRefresh(false);
            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached()) {
                    getView().showFailing(msg);
                    getView().setRefresh(false);
                }
            }
        });
    }

    /**
     * date is the cursor for older entries: 0 on the first load from init, then the last item's
     * creation date on each load-more.
     */
    public void getHistory(long date) {
        discoverModel.getHistory(date, new OnResponseListener<List<ExternalCircleBean>>() {
            @Override
            public void onSuccess(List<ExternalCircleBean> bean) {
                setData(false, bean);
                if (isViewAttached())
                    getView().setRefresh(false);
                // Chains the first new-entry fetch after history has been shown. Later history
                // loads skip this once create_date is nonzero.
                if (create_date == 0) {
                    getFriendCircle();
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Marks the load-more row as failed so the adapter can offer a retry instead of
                // staying in its loading state.
                mAdapter.loadMoreFail();
                if (isViewAttached())
                    getView().setRefresh(false);
            }
        });
    }

    /**
     * 点赞
     *
     * @param position
     */
    public void dianZan(final int position) {
        // The bean is taken before the request, so a success updates that same object even if rows
        // shifted meanwhile. A failure leaves the row unchanged.
        final ExternalCircleBean homePageBean = mAdapter.getItem(position);
        homePageModel.dianZan(Constants.getUserInfo("itcode",
                getContext()), homePageBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // The item was captured at click time. It gets the count change and the like
                // flag, and is refreshed at wherever it sits when the response arrives.
                homePageBean.setLike_count(homePageBean.getLike_count() + 1);
                homePageBean.setIs_like(1);
                int index = mAdapter.getData().indexOf(homePageBean);
                if (index >= 0) {
                    mAdapter.setData(index, homePageBean);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * 取消点赞
     *
     * @param position
     */
    public void disDianZan(final int position) {
        final ExternalCircleBean homePageBean = mAdapter.getItem(position);
        homePageModel.disDianZan(Constants.getUserInfo("itcode",
                getContext()), homePageBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // Mirrors dianZan: it lowers the count by one, clears the flag and refreshes the
                // row if the bean is still in the list.
                homePageBean.setLike_count(homePageBean.getLike_count() - 1);
                homePageBean.setIs_like(0);
                int index = mAdapter.getData().indexOf(homePageBean);
                if (index >= 0) {
                    mAdapter.setData(index, homePageBean);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * 添加收藏
     *
     * @param info_id 收藏微博id
     */
    private void addCollection(String info_id, final int position) {
        final ExternalCircleBean pageBean = mAdapter.getItem(position);
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                // Unlike the other callbacks, the row is not refreshed here. The returned string
                // is stored as the collect id, which disCollect needs later, and the menu reads
                // the new isShare flag the next time it opens.
                pageBean.setShare(true);
                pageBean.setCollect_id(bean);
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }


    /**
     * 取消收藏
     *
     * @param collect_id 收藏的id
     * @param position   正在操作的收藏微博的位置
     */
    private void disCollect(String collect_id, final int position) {
        final ExternalCircleBean pageBean = mAdapter.getItem(position);
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()), collect_id, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                pageBean.setShare(false);
                // "0" replaces the collect id once the collection is cancelled. The row is then
                // refreshed at its current index.
                pageBean.setCollect_id("0");
                int index = mAdapter.getData().indexOf(pageBean);
                if (index >= 0) {
                    mAdapter.setData(index, pageBean);
                }
                getView().showFailing(getContext().getResources().getString(R.string.text_cancel_success));
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    private void setData(boolean isRefresh, List<ExternalCircleBean> data) {
        // A null list is treated as empty, so both branches can rely on size.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (size > 0) {
                getView().setTvUpdateTxt(String.format(mContext.getResources().getString(R.string.text_yet_update_content), size));
            } else {
                getView().setTvUpdateTxt(getString(R.string.text_no_new_content));
            }
            long time = System.currentTimeMillis();
            // With the current time as the default, a missing login_time gives a difference of 0
            // and no banner. For example, a value stored 15 s ago exceeds 10 000 ms, so the banner
            // shows for one second.
            long old_time = (long) SharedPreferencesUtils.getInstance(getContext()).get("login_time", time);
            if (time - old_time > 10 * 1000) {
                getView().setTvUpdateVisible(true);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
            // An empty refresh keeps the current list instead of clearing it; only the update text
            // changes.
            if (size == 0) {
                return;
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
            // Pages are taken to hold 10 entries. For example, 7 results end paging, while 10
            // results complete this page and keep load-more active. isRefresh is always false in
            // this branch.
            if (size < 10) {
                mAdapter.loadMoreEnd(isRefresh);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }
    /**
     * Jumps without animation. The layout manager comes from init, so init must have been called
     * first.
     */
    public void scrollTop(){
        layoutManager.scrollToPosition(0);
    }
}
