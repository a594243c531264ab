/*
 * Drives a favourites list screen in one of two modes, browsing or picking entries to send, chosen
 * by the view's isSend flag. init must run after the view is attached and before any load, because
 * it builds the adapter that every other method reads. Pages come from the collection model, keyed
 * by a creation-date cursor, and setData decides whether to replace rows, append them or end
 * paging. Row taps open details. Child taps open a cancel-favourite menu, share, like or unlike
 * through the home page model, reply, or toggle selection. The selected info ids live in mItems
 * and switch the send button icon.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.MyCollectionAdapter;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MyCollectBean;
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
import com.valteren.newchat.view.IMyCollectionView;
import com.valteren.newchat.widget.CustomPosPopupWindow;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏 Presenter
 */

public class MyCollectionPresenter extends BasePresenterImpl<IMyCollectionView> {
    /**
     * Paging cursor sent with each list request. 0 asks for the first page and makes setData treat
     * the reply as a refresh; any other value is the creation date of the last row shown.
     */
    private long create_date = 0;//最后一页的时间戳

    private MyCollectionAdapter mAdapter;
    private IMyCollectionModel collectionModel;
    private IHomePageModel homePageModel;

    /**
     * Holds each selected row's info id at most once, because the toggle checks contains before
     * adding. While it is empty the send button shows its idle icon.
     */
    private List<String> mItems;//选中的infoId

    public MyCollectionPresenter(Context context) {
        super(context);
        collectionModel = new MyCollectionModelImpl(getContext());
        homePageModel = new HomePageModelImpl(getContext());

        mItems = new ArrayList<>();
    }

    public void init() {
        // In send mode a bottom bar with the send button appears and starts on the idle icon,
        // because nothing is selected yet.
        if (getView().isSend()) {
            getView().setBottomLayoutVisible(true);
            getView().setIbSendImg(R.mipmap.icon_send_normal);
            getView().setTopBarTitle(R.string.text_choice_collect);
        } else {
            getView().setTopBarTitle(R.string.text_my_collection);
            getView().setBottomLayoutVisible(false);
        }

        // Created with no rows, so data arrives only through setData. The isSend flag is passed so
        // rows can show selection controls in send mode.
        mAdapter = new MyCollectionAdapter(R.layout.item_my_collection, null, getView().isSend());
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        //上滑加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //获取去最后一个收藏的时间戳
                create_date = mAdapter.getItem(mAdapter.getData().size() - 1).getCreation_date();
                getCollectList();
            }
        });

        //条目事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a whole row do nothing in send mode, so picking relies only on the
                // select control.
                if (!getView().isSend()) {//跳转消息详情的条件
                    MyCollectBean bean = mAdapter.getItem(position);
                    // Rows with a url open the web detail page, passing the counts, images and
                    // text already held on the bean. Other rows open the native detail page, and
                    // its second argument is always false there because the url is empty.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageWebDetailActivity(
                                mAdapter.getItem(position).getInfo_id(),
                                bean.getUrl(),
                                bean.getLike_count(),
                                bean.getReply_count(),
                                bean.getIs_like(),
                                bean.getImgs(),
                                bean.getContent(),
                                bean.getCust_name());
                    } else {
                        //跳转消息详情界面
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(
                                mAdapter.getItem(position).getInfo_id(), !TextUtils.isEmpty(bean.getUrl()));
                    }
                }
            }
        });

        //子view点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int adapterPosition) {
                final MyCollectBean bean = mAdapter.getItem(adapterPosition);
                switch (view.getId()) {
                    case R.id.iv_more:
                        // The popup is given a single entry, cancel favourite. The selection below
                        // is matched by its displayed text, so the compared string resources must
                        // equal the text that was added.
                        new CustomPosPopupWindow((Activity) getContext()).addMenuItem(R.mipmap.icon_my_collect,
                                getContext().getResources().getString(R.string.text_cancel_collect))
                                .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                    @Override
                                    public void onItemSelected(int position, String item) {
                                        if (item.equals(getContext().getResources().getString(R.string.text_report))) {//跳转爆料页
                                            JumpActivityUtils.getInstance(getContext()).jumpWhistleBlowingActivity(
                                                    bean.getInfo_id(), bean.getCust_id(), bean.getMsg_type());
                                        } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {//取消收藏
                                            // The row is looked up again by collect_id after
                                            // the server replies.
                                            disCollect(bean.getCollect_id(), adapterPosition);
                                        }
                                    }
                                }).showPopupWindow(view);
                        break;
                    case R.id.iv_share://转发
                        // Rows with a url store imgs as a JSON array of plain image strings. Other
                        // rows store image objects, and their thumbnail address is host, a slash
                        // and fdfs_url_s. Either way the first image is shared, or an empty string
                        // when the array is empty or the parse returns null.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            List<String> arr = JsonUtils.getArrayBean(bean.getImgs(), String.class);
                            ShareManager.getInstance().showMenu(getContext(), bean.getInfo_id(),
                                    bean.getContent(),
                                    bean.getCust_name(),
                                    arr != null && arr.size() > 0 ? arr.get(0) : "");

                        } else {
                            List<ImageContentBean> arr = JsonUtils.getArrayBean(bean.getImgs(), ImageContentBean.class);
                            ShareManager.getInstance().showMenu(getContext(), bean.getInfo_id(),
                                    bean.getContent(),
                                    bean.getCust_name(),
                                    arr != null && arr.size() > 0 ? arr.get(0).getHost() + "/" + arr.get(0).getFdfs_url_s() : "");

                        }
                        break;
                    case R.id.ll_zan://点赞
                        // is_like 0 means not yet liked, so the tap likes; any other value
                        // unlikes.
                        if (mAdapter.getItem(adapterPosition).getIs_like() == 0) {
                            dianZan(adapterPosition);
                        } else {
                            disDianZan(adapterPosition);
                        }
                        break;
                    case R.id.ll_revert://回复
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(
                                mAdapter.getItem(adapterPosition).getInfo_id(), !TextUtils.isEmpty(mAdapter.getItem(adapterPosition).getUrl()));
                        break;
                    case R.id.iv_select://选中当前收藏
                        MyCollectBean collectBean = mAdapter.getItem(adapterPosition);
                        // Flips the bean's flag and writes it back through setData so the row
                        // redraws its select state.
                        collectBean.setSelect(collectBean.isSelect() ? false : true);
                        mAdapter.setData(adapterPosition, collectBean);

                        // Membership in mItems toggles alongside the flag. It is keyed by info id
                        // rather than position, so it stays correct when rows shift.
                        if (!mItems.contains(collectBean.getInfo_id())) {//未选中则加选中状态
                            mItems.add(collectBean.getInfo_id());
                        } else {//选中则取消选中
                            mItems.remove(collectBean.getInfo_id());
                        }

                        // Any selection lights the send icon, and removing the last one returns it
                        // to idle.
                        if (mItems.size() > 0) {
                            getView().setIbSendImg(R.mipmap.icon_send_active);
                        } else {
                            getView().setIbSendImg(R.mipmap.icon_send_normal);
                        }
                        break;
                }
            }
        });

    }

    /**
     * 获取收藏列表
     */
    public void getCollectList() {
        collectionModel.getCollectList(Constants.getUserInfo("itcode", getContext()),
                create_date,
                0,
                new OnResponseListener<List<MyCollectBean>>() {
                    @Override
                    public void onSuccess(List<MyCollectBean> bean) {
                        // The cursor still holds the value used for this request, so 0 here means
                        // the reply is a first page.
                        setData(create_date == 0 ? true : false, bean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        // Skips all view updates when the view has gone away before the reply
                        // arrives.
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                            // If rows are already shown, the message appears and the footer reports
                            // the failed load. With no rows, a network-error view offers a retry
                            // that repeats the request with the same cursor.
                            if (mAdapter.getItemCount() == 0) {//失败时如果没数据则显示网络错误界面
                                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getCollectList();
                                    }
                                }));
                            } else {
                                mAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void disCollect(final String collect_id, final int position) {
        // The row stays in place until the server confirms, so a failed request leaves the list as
        // it is.
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()),
                collect_id,
                new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Looking the row up by id copes with rows shifting while the request was
                        // pending: if earlier rows were removed or a page was appended, the stored
                        // position could point at another row. If no row matches, index stays -1
                        // and nothing is removed.
                        int index = -1;
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (TextUtils.equals(collect_id, mAdapter.getData().get(i).getCollect_id())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                        // Removing the last row swaps in the empty-favourites view.
                        if (mAdapter.getItemCount() == 0) {
                            mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_collect, R.string.text_not_found_empty_collect));
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
    }

    /**
     * 点赞
     */
    public void dianZan(final int position) {
        // The bean is captured before the request, so the reply updates that object even if the
        // list moved in the meantime. Nothing changes until the server confirms, and a failure
        // leaves the count and like state untouched.
        final MyCollectBean collectBean = mAdapter.getItem(position);
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()),
                collectBean.getInfo_id(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Example: a row showing 4 likes with is_like 0 becomes 5 likes with
                        // is_like 1. The whole list is redrawn rather than one row.
                        collectBean.setLike_count(collectBean.getLike_count() + 1);
                        collectBean.setIs_like(1);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
    }

    /**
     * 取消点赞
     */
    public void disDianZan(final int position) {
        // Mirrors dianZan: the bean is captured first, and only a successful reply lowers the
        // count by one and sets is_like to 0.
        final MyCollectBean collectBean = mAdapter.getItem(position);
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()),
                collectBean.getInfo_id(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        collectBean.setLike_count(collectBean.getLike_count() - 1);
                        collectBean.setIs_like(0);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {

                    }
                });
    }

    /**
     * Pages are treated as holding 10 rows, so a shorter page means the server has no more.
     */
    private void setData(boolean isRefresh, List<MyCollectBean> data) {
        // A null reply counts as zero rows.
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // An empty first page shows the empty-favourites view instead of replacing rows; an
            // empty later page adds nothing.
            if (size == 0) {
                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_collect,
                        R.string.text_not_found_empty_collect));
            } else {
                mAdapter.setNewData(data);
            }

        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // Example: a first page of 7 rows calls loadMoreEnd(true), which hides the load-more
        // footer. A later page of 3 rows calls loadMoreEnd(false), which leaves the no-more footer
        // visible. Exactly 10 rows calls loadMoreComplete, so another scroll asks for more.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }


}
