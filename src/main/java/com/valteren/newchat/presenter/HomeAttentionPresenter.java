/*
 * Shows a feed of posts from followed users in a RecyclerView, reading cached rows first and then
 * the network, and paging by the creation date of the last row shown. init builds the adapter,
 * wires its load-more and click handlers, then calls getHistory, whose callbacks chain into
 * getFriendCircle while the cursor is zero. The shared create_date cursor decides whether a
 * network result replaces the list or is appended. Like, collect and delete requests change a row
 * only after the server succeeds. init must run before any other method, since it creates mAdapter
 * and layoutManager.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HomeAlumniCircleAdapter;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IHomeAttentionModel;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomeAttentionModelImpl;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.MyCollectionModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IHomeAttentionView;
import com.valteren.newchat.widget.CustomPosPopupWindow;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class HomeAttentionPresenter extends BasePresenterImpl<IHomeAttentionView> {
    private HomeAlumniCircleAdapter mAdapter;
    /**
     * Paging cursor sent to both the cache and the network. Zero means a first-page load, so the
     * network result replaces the list; load-more and clearCreateDate change it.
     */
    private long create_date = 0;
    /**
     * Adapter position of the row last opened in detail, or -1 when none; deleteItem consumes it.
     */
    private int delete_position = -1;
    private RecyclerView.LayoutManager layoutManager;
    private IHomePageModel homePageModel;
    private IMyCollectionModel collectionModel;
    private IHomeAttentionModel homeAttentionModel;

    /**
     * All three models are built with the same context and are used only from the async handlers
     * below.
     */
    public HomeAttentionPresenter(Context context) {
        super(context);
        homePageModel = new HomePageModelImpl(getContext());
        collectionModel = new MyCollectionModelImpl(getContext());
        homeAttentionModel = new HomeAttentionModelImpl(getContext());
    }

    public void init() {
        // The adapter starts with null data; rows arrive only through setData.
        mAdapter = new HomeAlumniCircleAdapter(R.layout.item_home_alumni_circle, null);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        getView().setAdapter(mAdapter, layoutManager);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is keyed by the last row's creation date. For example, if that row
                // has 5000, the request sends "5000", create_date is nonzero, and getFriendCircle
                // appends instead of replacing.
                create_date = mAdapter.getItem(mAdapter.getData().size() - 1).getCreation_date();
                getFriendCircle();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进入详情
                delete_position = position;
                // The clicked position is kept so a later deleteItem call can remove this same
                // row.
                JumpActivityUtils.getInstance(getContext())
                        .jumpHomePageDetailActivity(mAdapter.getItem(position).getInfo_id(), false);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterposition) {
                switch (view.getId()) {
                    case R.id.iv_head:
                        JumpActivityUtils.getInstance(getContext())
                                .jumpPeopleDetailActivity(mAdapter.getItem(adapterposition).getCust_id());
                        break;
                    case R.id.ll_zan:
                        // is_like 0 means not yet liked, so a like is sent; any other value sends
                        // an unlike.
                        if (mAdapter.getItem(adapterposition).getIs_like() == 0) {
                            dianZan(adapterposition);
                        } else {
                            disDianZan(adapterposition);
                        }
                        break;
                    case R.id.ll_revert:
                        //点击进入详情
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(mAdapter.getItem(adapterposition).getInfo_id(), false);
                        break;
                    case R.id.iv_more:
                        // The bean is held in a final local so the popup listeners act on the post
                        // that was tapped.
                        final HomePageBean bean = mAdapter.getItem(adapterposition);
                        // Posts whose cust_id matches the current user's itcode get only a Delete
                        // item. Other posts get a collect toggle and a report item.
                        if (mAdapter.getItem(adapterposition).getCust_id().equals(Constants.getUserInfo("itcode", getContext()))) {
                            new CustomPosPopupWindow((Activity) getContext())
                                    .addMenuItem(R.mipmap.icon_delete, getContext().getResources().getString(R.string.text_delete))
                                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            deleteDynamic(bean.getInfo_id(), adapterposition);
                                        }
                                    })
                                    .showPopupWindow(view);
                        } else {
                            new CustomPosPopupWindow((Activity) getContext())
                                    .addMenuItem(bean.isShare() ?
                                                    R.mipmap.icon_my_collect : R.mipmap.icon_collect,
                                            bean.isShare() ?
                                                    getContext().getResources().getString(R.string.text_cancel_collect) :
                                                    getContext().getResources().getString(R.string.text_add_collect))
                                    .addMenuItem(R.mipmap.icon_report, getContext().getResources()
                                            .getString(R.string.text_report))
                                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            // The chosen item is matched by its label, compared
                                            // with the same string resources used to build the
                                            // menu, so the position argument is not used.
                                            if (item.equals(getContext().getResources().getString(R.string.text_report))) {
                                                JumpActivityUtils.getInstance(getContext())
                                                        .jumpWhistleBlowingActivity(bean.getInfo_id(),
                                                                bean.getCust_id(), bean.getMsg_type());
                                            } else if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                                addCollection(bean.getInfo_id(), adapterposition);
                                            } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                                disCollect(bean.getCollect_id(), adapterposition);
                                            }
                                        }
                                    })
                                    .showPopupWindow(view);
                        }
                        break;
                    case R.id.iv_share:
                        HomePageBean homePageBean = mAdapter.getItem(adapterposition);
                        // imgs holds a JSON array. The first image's fdfs_url_s goes to the share
                        // menu, or an empty string when nothing is parsed.
                        List<ImageContentBean> arr = JsonUtils.getArrayBean(homePageBean.getImgs(), ImageContentBean.class);
                        ShareManager.getInstance()
                                .showMenu(getContext(), homePageBean.getInfo_id(),
                                        homePageBean.getContent(), homePageBean.getCust_name(),
                                        arr != null && arr.size() > 0 ? arr.get(0).getFdfs_url_s() : "");
                        break;
                }
            }
        });
        // The initial load reads the local store with cursor 0. The network fetch is chained from
        // its callbacks.
        getHistory(create_date);
    }


    //访问网络获取数据
    public void getFriendCircle() {
        // The refresh flag is captured before the async call, so the response is handled according
        // to the cursor at request time, even if create_date changes meanwhile.
        final boolean isRefresh = create_date == 0;
        homeAttentionModel.getFriendCircleAttention(Constants.getUserInfo("itcode", getContext()),
                create_date + "", new OnResponseListener<List<HomePageBean>>() {
                    @Override
                    public void onSuccess(List<HomePageBean> bean) {
                        // The adapter is updated whether or not the view is attached; only the
                        // refresh indicator needs the view.
                        setData(isRefresh, bean);
                        if (isViewAttached()) {
                            getView().setRefresh(false);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // Only a failed load-more marks the adapter footer as failed. A failed
                        // refresh leaves load-more state alone.
                        if (!isRefresh) {
                            mAdapter.loadMoreFail();
                        }
                        if (isViewAttached()) {
                            getView().setRefresh(false);
                            // The no-network view with a retry button appears only when the list
                            // has no rows. Retry calls getFriendCircle again with whatever
                            // create_date holds then.
                            if (mAdapter.getItemCount() == 0) {
                                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi,
                                        R.string.text_empty_network,
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                getFriendCircle();
                                            }
                                        }));
                            }
                        }
                    }
                });
    }

    //从数据库中获取数据
    public void getHistory(long date) {
        // Reads stored posts older than the given cursor; init passes 0.
        homeAttentionModel.findFriendCircleDb(date + "", new OnResponseListener<List<HomePageBean>>() {
            @Override
            public void onSuccess(List<HomePageBean> bean) {
                // Cached rows are appended rather than replacing the list. The later network
                // refresh then replaces them through setNewData.
                setData(false, bean);
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
                // Both callbacks start the network fetch only while the cursor is still zero, so a
                // failed cache read still leads to a network load.
                if (create_date == 0) {
                    getFriendCircle();
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
                if (create_date == 0) {
                    getFriendCircle();
                }
            }
        });
    }

    private void deleteDynamic(String infoId, final int position) {
        // The bean is taken now, but the row to remove is found again by identity when the reply
        // arrives, because rows may shift in between. An index of -1, such as after a refresh
        // replaced the list, removes nothing.
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.deleteDynamic(Constants.getUserInfo("itcode", getContext()),
                infoId, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        int index = mAdapter.getData().indexOf(homePageBean);
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                    }

                    // On failure the row stays in the list.
                    @Override
                    public void onFailed(String msg, String tag) {
                    }
                });
    }

    //点赞
    public void dianZan(final int position) {
        // The tapped row is updated only after the server confirms the like. On failure nothing
        // changes locally.
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()),
                homePageBean.getInfo_id(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The count is adjusted locally instead of reloaded. For example, 4 likes
                        // become 5 and is_like becomes 1.
                        homePageBean.setLike_count(homePageBean.getLike_count() + 1);
                        homePageBean.setIs_like(1);
                        int index = mAdapter.getData().indexOf(homePageBean);
                        if (index >= 0) {
                            // The same object is set back at its current index so the adapter
                            // redraws that row.
                            mAdapter.setData(index, homePageBean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                    }
                });
    }

    public void disDianZan(final int position) {
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()),
                homePageBean.getInfo_id(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // This mirrors dianZan. For example, 5 likes become 4 and is_like returns
                        // to 0.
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
     */
    private void addCollection(String info_id, final int position) {
        final HomePageBean pageBean = mAdapter.getItem(position);
        // The success value is the new collect id. It is stored on the bean so a later disCollect
        // can send it.
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                pageBean.setShare(true);
                pageBean.setCollect_id(bean);
                int index = mAdapter.getData().indexOf(pageBean);
                if (index >= 0) {
                    mAdapter.setData(index, pageBean);
                }
                // The collect-success text is shown through the view's showFailing method.
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
            }

            @Override
            public void onFailed(String msg, String tag) {
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param collect_id 删除收藏
     */
    private void disCollect(String collect_id, final int position) {
        final HomePageBean pageBean = mAdapter.getItem(position);
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()),
                collect_id, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        pageBean.setShare(false);
                        // After cancelling, the collect id is set to "0" and isShare to false, so
                        // the menu offers add-collect again.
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

    private void setData(boolean isRefresh, List<HomePageBean> data) {
        // A null list counts as zero rows for both the empty view and the end-of-data check.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // The empty view is set before setNewData, so a refresh that returns nothing shows the
            // empty-attention placeholder.
            if (size == 0) {
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(),
                        R.mipmap.icon_empty_attention, R.string.text_empty_attention));
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 10 rows is read as the last page. For example, a refresh with 7 rows calls
        // loadMoreEnd(true), which hides the end footer. A load-more with 3 rows calls
        // loadMoreEnd(false), which shows it. With 10 or more rows, loadMoreComplete leaves paging
        // open for the next scroll.
        if (size < 10) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }

    }

    public void scrollTop() {
        // Depends on init having created layoutManager.
        layoutManager.scrollToPosition(0);
    }

    /**
     * Resetting the cursor makes the next getFriendCircle a refresh that replaces the list.
     */
    public void clearCreateDate() {
        this.create_date = 0;
    }

    public void deleteItem() {
        // Removes the row last opened from the list. Nothing happens while no row has been
        // clicked.
        if (delete_position != -1) {
            mAdapter.remove(delete_position);
        }
    }
}
