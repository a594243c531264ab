/*
 * Drives the alumni-circle feed, with paging keyed on creation date. init sets up the adapter and
 * listeners and then loads cached rows from the local database through getHistory. A network fetch
 * follows only while the cursor create_date is still 0. Load-more sets create_date to the last
 * row's creation date and fetches the next page. clearCreateDate resets the cursor so the next
 * fetch replaces the list. Tapping a row or its child views opens details or a profile, shares,
 * likes or unlikes, deletes your own post, collects, uncollects or reports. Each network callback
 * finds its row again by indexOf on the bean captured before the request, so rows that moved are
 * updated in their new place and rows that are gone are skipped.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HomeAlumniCircleAdapter;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.MyCollectionModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IHomeAlumniCircleView;
import com.valteren.newchat.widget.CustomPosPopupWindow;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class HomeAlumniCirclePresenter extends BasePresenterImpl<IHomeAlumniCircleView> {

    private IHomePageModel              homePageModel   = new HomePageModelImpl(getContext());
    private IMyCollectionModel          collectionModel = new MyCollectionModelImpl(getContext());
    private HomeAlumniCircleAdapter     mAdapter;
    /**
     * Paging cursor: 0 means first page or refresh. Any other value is the creation date of the
     * last loaded row and is sent as a string.
     */
    private long                        create_date     = 0;
    /**
     * Row last opened by a plain tap, kept so deleteItem can remove it; -1 means no row has been
     * tapped yet.
     */
    private int                         delete_position = -1;

    public HomeAlumniCirclePresenter(Context context) {
        super(context);
    }

    public void init() {
        mAdapter = new HomeAlumniCircleAdapter(R.layout.item_home_alumni_circle, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The newest last row sets the cursor. For example, if the last row was created at
                // 1500, the next request sends "1500" and getFriendCircle appends its results.
                create_date = mAdapter.getItem(mAdapter.getData().size() - 1).getCreation_date();
                getFriendCircle();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is recorded before leaving the screen so that a later deleteItem
                // call removes this row.
                delete_position = position;
                jumpHomePageDetailActivity(mAdapter.getItem(position).getInfo_id());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterposition) {
                switch (view.getId()) {
                    case R.id.iv_head:
                        JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(mAdapter.getItem(adapterposition).getCust_id());
                        break;
                    case R.id.iv_more:
                        final HomePageBean bean = mAdapter.getItem(adapterposition);
                        // A post whose cust_id matches the stored "itcode" is the user's own and
                        // gets only a delete menu. Other posts get collect or uncollect plus
                        // report.
                        if (mAdapter.getItem(adapterposition).getCust_id().equals(Constants.getUserInfo("itcode", getContext()))) {
                            new CustomPosPopupWindow((Activity) getContext())
                                    .addMenuItem(R.mipmap.icon_delete, getContext().getResources().getString(R.string.text_delete))
                                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            // The menu has a single item, so the selected position
                                            // is ignored and any choice deletes.
                                            deleteDynamic(bean.getInfo_id(), adapterposition);
                                        }
                                    }).showPopupWindow(view);
                        } else {
                            // isShare decides both the icon and the label. The listener below
                            // dispatches on that label text, so the two must use the same strings.
                            new CustomPosPopupWindow((Activity) getContext())
                                    .addMenuItem(bean.isShare() ? R.mipmap.icon_my_collect : R.mipmap.icon_collect, bean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                                    .addMenuItem(R.mipmap.icon_report, getContext().getResources().getString(R.string.text_report))
                                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            if (item.equals(getContext().getResources().getString(R.string.text_report))) {
                                                JumpActivityUtils.getInstance(getContext()).jumpWhistleBlowingActivity(bean.getInfo_id(), bean.getCust_id(), bean.getMsg_type());
                                            } else if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                                addCollection(bean.getInfo_id(), adapterposition);
                                            } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                                disCollect(bean.getCollect_id(), adapterposition);
                                            }
                                        }
                                    }).showPopupWindow(view);
                        }
                        break;
                    case R.id.iv_share:
                        HomePageBean homePageBean = mAdapter.getItem(adapterposition);
                        // The post's imgs JSON is parsed, and the first image's thumbnail URL
                        // becomes the share image; with no images an empty string is passed.
                        List<ImageContentBean> arr = JsonUtils.getArrayBean(homePageBean.getImgs(), ImageContentBean.class);
                        ShareManager.getInstance().showMenu(getContext(),
                                homePageBean.getInfo_id(),
                                homePageBean.getContent(),
                                homePageBean.getCust_name(),
                                arr != null && arr.size() > 0 ? arr.get(0).getFdfs_url_s() : "");
                        break;
                    case R.id.ll_revert:
                        // A reply tap opens the detail screen directly through JumpActivityUtils,
                        // while a row tap goes through the view with a Bundle.
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(mAdapter.getItem(adapterposition).getInfo_id(), false);
                        break;
                    case R.id.ll_zan:
                        // is_like 0 means not yet liked, so it triggers a like; any other value
                        // triggers an unlike.
                        if (mAdapter.getItem(adapterposition).getIs_like() == 0) {
                            dianZan(adapterposition);
                        } else {
                            disDianZan(adapterposition);
                        }
                        break;
                }
            }
        });
        getHistory(create_date);
    }

    /**
     * 获取校友圈数据
     */
    public void getFriendCircle() {
        // The refresh flag is captured when the request starts, because load-more or
        // clearCreateDate can change create_date before the response arrives.
        final boolean isRefresh = create_date == 0;
        homePageModel.getFriendCircle(Constants.getUserInfo("itcode", getContext()), "", create_date + "", new OnResponseListener<List<HomePageBean>>() {
            @Override
            public void onSuccess(List<HomePageBean> bean) {
                // Cursor 0 at request time replaces the list; any other value appends the new page.
                setData(isRefresh, bean);
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // Only a paging request marks the load-more footer as failed; a failed refresh
                // just stops the refresh indicator.
                if (!isRefresh) {
                    mAdapter.loadMoreFail();
                }
                if (isViewAttached()) {
                    getView().showFailing(msg);
                    getView().setRefresh(false);
                    // The network empty view with retry is used only when no rows are shown, so
                    // cached or earlier rows stay visible after a failure.
                    if (mAdapter.getItemCount() == 0) {
                        mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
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

    /**
     * 获取本地的校友圈历史数据
     */
    public void getHistory(long date) {
        // From init this receives create_date, which is 0 there, so the cache is read from the
        // start.
        homePageModel.findFriendCircleDb(date + "", new OnResponseListener<List<HomePageBean>>() {
            @Override
            public void onSuccess(List<HomePageBean> bean) {
                // Cached rows are appended rather than replacing the list, which fills the
                // still-empty adapter after init.
                setData(false, bean);
                getView().setRefresh(false);
                //请求数据
                if (create_date == 0) {
                    getFriendCircle();
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // A failed cache read still goes on to the network fetch.
                getView().setRefresh(false);
                if (create_date == 0) {
                    getFriendCircle();
                }
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(String infoId, final int position) {
        // The bean is captured now, so a later list change cannot make the response delete a
        // different row.
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.deleteDynamic(Constants.getUserInfo("itcode", getContext()),
                infoId,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The row captured when the menu was opened is removed wherever it is now.
                        int index = mAdapter.getData().indexOf(homePageBean);
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * 点赞
     */
    public void dianZan(final int position) {
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()),
                homePageBean.getInfo_id(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The like count and state are changed locally after the server accepts
                        // the request; no fresh count is read back.
                        homePageBean.setLike_count(homePageBean.getLike_count() + 1);
                        homePageBean.setIs_like(1);
                        int index = mAdapter.getData().indexOf(homePageBean);
                        if (index >= 0) {
                            // setData rewrites the row at its current index so the row redraws
                            // with the new state.
                            mAdapter.setData(index, homePageBean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * 取消点赞
     */
    public void disDianZan(final int position) {
        final HomePageBean homePageBean = mAdapter.getItem(position);
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()),
                homePageBean.getInfo_id(),
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Mirrors dianZan: one is subtracted locally and is_like is set back to 0.
                        homePageBean.setLike_count(homePageBean.getLike_count() - 1);
                        homePageBean.setIs_like(0);
                        int index = mAdapter.getData().indexOf(homePageBean);
                        if (index >= 0) {
                            mAdapter.setData(index, homePageBean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
    }

    /**
     * 添加我的收藏
     */
    private void addCollection(String info_id, final int positioin) {
        final HomePageBean pageBean = mAdapter.getItem(positioin);
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                pageBean.setShare(true);
                // The string returned by the server is stored as collect_id, and disCollect later
                // sends it to remove the collection.
                pageBean.setCollect_id(bean);
                int index = mAdapter.getData().indexOf(pageBean);
                if (index >= 0) {
                    mAdapter.setData(index, pageBean);
                }
                // The success text goes through showFailing, which is this view's only message
                // method.
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * 取消收藏
     */
    private void disCollect(String collect_id, final int position) {
        final HomePageBean pageBean = mAdapter.getItem(position);
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()), collect_id, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                pageBean.setShare(false);
                // collect_id is reset to "0" once the collection is removed.
                pageBean.setCollect_id("0");
                int index = mAdapter.getData().indexOf(pageBean);
                if (index >= 0) {
                    mAdapter.setData(index, pageBean);
                }
                getView().showFailing(getContext().getResources().getString(R.string.text_cancel_success));
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(boolean isRefresh, List<HomePageBean> data) {
        // A null list counts as zero rows, so it follows the same path as an empty page.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh with no rows sets the empty view and then clears the list through
            // setNewData.
            if (size == 0) {
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_group, R.string.text_empty_alumni_circle));
            }
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Pages are taken as full at 10 rows. For example, a refresh returning 4 rows calls
        // loadMoreEnd(true), a load-more returning 4 calls loadMoreEnd(false), and 10 or more rows
        // call loadMoreComplete so paging can continue.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * 清空创建时间
     */
    public void clearCreateDate() {
        // After this the next getFriendCircle call counts as a refresh and replaces the list.
        create_date = 0;
    }

    /**
     * 删除item
     */
    public void deleteItem() {
        // Removes the row recorded by the last plain tap, by its stored position.
        if (delete_position != -1) {
            mAdapter.remove(delete_position);
        }
    }

    /**
     * 跳转校友圈详情
     */
    private void jumpHomePageDetailActivity(String info_id) {
        Bundle bundle = new Bundle();
        bundle.putString("info_id", info_id);
        // The detail screen receives discover set to false together with the post id.
        bundle.putBoolean("discover", false);
        getView().jumpHomePageDetailActivity(bundle);
    }
}
