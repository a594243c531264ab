/*
 * Presents content search results as a paged list that reuses the collection adapter. It also
 * handles per-row actions: like and unlike, collect and uncollect, deleting the user's own post,
 * report, reply, opening the author's profile and sharing. init wires the adapter and its
 * listeners. searchContent fetches the current page for the view's query, and setData merges the
 * result into the adapter and switches between the list and a no-content view. The page field is
 * shared by search and load-more: load-more increments it before searching, a failed load-more
 * decrements it, and clearPage resets it to 1 so a new search replaces rather than appends. Row
 * actions send a request through a model and, on success, patch the bean at the tapped position in
 * place.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.MyCollectionAdapter;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MyCollectBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IContentModel;
import com.valteren.newchat.model.IHomePageModel;
import com.valteren.newchat.model.IMyCollectionModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ContentModelImpl;
import com.valteren.newchat.model.impl.HomePageModelImpl;
import com.valteren.newchat.model.impl.MyCollectionModelImpl;
import com.valteren.newchat.tool.ShareManager;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IContentView;
import com.valteren.newchat.widget.CustomPosPopupWindow;

import java.util.List;

public class ContentPresenter extends BasePresenterImpl<IContentView> {
    private MyCollectionAdapter mAdapter;
    private IHomePageModel homePageModel = new HomePageModelImpl(getContext());
    private IContentModel contentModel = new ContentModelImpl(getContext());
    private IMyCollectionModel collectionModel = new MyCollectionModelImpl(getContext());
    /**
     * 1-based page index sent with each search; page == 1 is what marks a result as a refresh in
     * setData.
     */
    private int page = 1;
    /**
     * Kept so scrollTop can return to the first row after a refresh.
     */
    private RecyclerView.LayoutManager layoutManager;

    public ContentPresenter(Context context) {
        super(context);
    }


    /**
     * 初始化
     */
    public void init() {
        // The adapter starts empty (null data); rows arrive through setData.
        mAdapter = new MyCollectionAdapter(R.layout.item_my_collection, null, false);
        layoutManager = LayoutManagerUtils.getLayoutVertical(getContext());
        getView().setAdapter(mAdapter, layoutManager);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advance the page before searching; the failure branch of searchContent rolls it
                // back.
                page++;
                // The query is re-read from the view on every load-more rather than stored here.
                searchContent(getView().getSearchContent());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyCollectBean bean = mAdapter.getItem(position);
                // Rows without a url open the native detail screen. Rows with a url open the web
                // detail screen, which receives the counts, like state, images, content and author
                // name directly.
                if (TextUtils.isEmpty(bean.getUrl()))
                    JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(bean.getInfo_id(), false);
                else
                    JumpActivityUtils.getInstance(getContext()).jumpHomePageWebDetailActivity(bean.getInfo_id(), bean.getUrl(),
                            bean.getLike_count(), bean.getReply_count(), bean.getIs_like(), bean.getImgs(), bean.getContent(), bean.getCust_name());
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int adapterposition) {
                switch (view.getId()) {
                    case R.id.ll_zan:
                        // is_like 0 means not yet liked, so the tap likes; any other value
                        // unlikes.
                        if (mAdapter.getItem(adapterposition).getIs_like() == 0) {
                            dianZan(adapterposition);
                        } else {
                            disDianZan(adapterposition);
                        }
                        break;
                    case R.id.iv_more:
                        final MyCollectBean bean = mAdapter.getItem(adapterposition);
                        // The post is the current user's when its cust_id equals the stored
                        // itcode; the menu then offers only delete.
                        if (!TextUtils.isEmpty(bean.getCust_id()) && mAdapter.getItem(adapterposition).getCust_id().equals(Constants.getUserInfo("itcode", getContext()))) {
                            new CustomPosPopupWindow((Activity) getContext())
                                    .addMenuItem(R.mipmap.icon_collect, getContext().getResources().getString(R.string.text_delete))
                                    .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            deleteDynamic(bean.getInfo_id(), adapterposition);
                                        }
                                    })
                                    .showPopupWindow(view);
                        } else {
                            // For other users' posts, rows without a url get collect or uncollect
                            // plus report, while url rows get only collect or uncollect. The
                            // collect label and icon are chosen from isShare, which serves as the
                            // collected flag.
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                new CustomPosPopupWindow((Activity) getContext())
                                        .addMenuItem(bean.isShare() ? R.mipmap.icon_delete : R.mipmap.icon_collect, bean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                                        .addMenuItem(R.mipmap.icon_report, getContext().getResources().getString(R.string.text_report))
                                        .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                            @Override
                                            public void onItemSelected(int position, String item) {
                                                // Menu choices are identified by comparing the item
                                                // text with string resources, so these labels must
                                                // stay distinct from each other.
                                                if (item.equals(getContext().getResources().getString(R.string.text_report))) {
                                                    JumpActivityUtils.getInstance(getContext()).jumpWhistleBlowingActivity(bean.getInfo_id(), bean.getCust_id(), bean.getMsg_type());
                                                } else if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                                    addCollection(bean.getInfo_id(), adapterposition);
                                                } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                                    disCollect(bean.getCollect_id(), adapterposition);
                                                }
                                            }
                                        })
                                        .showPopupWindow(view);
                            } else {
                                new CustomPosPopupWindow((Activity) getContext())
                                        .addMenuItem(bean.isShare() ? R.mipmap.icon_delete : R.mipmap.icon_collect, bean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                                        .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                            @Override
                                            public void onItemSelected(int position, String item) {
                                                if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                                    addCollection(bean.getInfo_id(), adapterposition);
                                                } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                                    disCollect(bean.getCollect_id(), adapterposition);
                                                }
                                            }
                                        })
                                        .showPopupWindow(view);
                            }
                        }
                        break;
                    case R.id.ll_revert:
                        MyCollectBean collectBean = mAdapter.getItem(adapterposition);
                        // Opens the detail screen for replying; the second argument is true when
                        // the row has a url.
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(collectBean.getInfo_id(), !TextUtils.isEmpty(collectBean.getUrl()));
                        break;
                    case R.id.iv_head:
                        JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(mAdapter.getItem(adapterposition).getCust_id());
                        break;
                    case R.id.iv_share:
                        MyCollectBean item = mAdapter.getItem(adapterposition);
                        // Share image: url rows store imgs as a JSON array of strings and use the
                        // first one. Other rows store image objects and build host + "/" +
                        // fdfs_url_s from the first. An empty string is passed when nothing
                        // parses.
                        if (!TextUtils.isEmpty(item.getUrl())) {
                            List<String> arr = JsonUtils.getArrayBean(item.getImgs(), String.class);
                            ShareManager.getInstance().showMenu(getContext(), item.getInfo_id(), item.getContent(), item.getCust_name(), arr != null && arr.size() > 0 ? arr.get(0) : "");
                        } else {
                            List<ImageContentBean> arr = JsonUtils.getArrayBean(item.getImgs(), ImageContentBean.class);
                            ShareManager.getInstance().showMenu(getContext(), item.getInfo_id(), item.getContent(), item.getCust_name(), arr != null && arr.size() > 0 ? arr.get(0).getHost() + "/" + arr.get(0).getFdfs_url_s() : "");
                        }
                        break;
                }
            }
        });
    }

    /**
     * An empty query clears the list through setData(true, null), showing the no-content view
     * without calling the model.
     */
    public void searchContent(String content) {
        if (TextUtils.isEmpty(content)) {
            setData(true, null);
            return;
        }
        contentModel.searchContent(Constants.getUserInfo("itcode", getContext()), content, page, new OnResponseListener<List<MyCollectBean>>() {
            @Override
            public void onSuccess(List<MyCollectBean> bean) {
                // Page 1 replaces the list; any later page appends.
                setData(page == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // A failed first page changes nothing on screen. A failed later page undoes the
                // increment and marks load-more failed, so the next attempt requests the same page
                // again.
                if (page > 1) {
                    page--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void addCollection(String info_id, final int positioin) {
        // Loading is shown before the request and hidden in both callbacks.
        getView().showLoading();
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                // Updates the bean at the position captured when the menu opened. The returned
                // string becomes the collect_id that disCollect later sends.
                MyCollectBean pageBean = mAdapter.getItem(positioin);
                pageBean.setShare(true);
                pageBean.setCollect_id(bean);
                mAdapter.setData(positioin, pageBean);
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String tag) {
                // On failure the row is left unchanged.
                getView().hideLoading();
            }
        });
    }

    private void disCollect(String collect_id, final int position) {
        getView().showLoading();
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()), collect_id, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                MyCollectBean pageBean = mAdapter.getItem(position);
                pageBean.setShare(false);
                // After uncollecting, "0" is written back as the collect id.
                pageBean.setCollect_id("0");
                mAdapter.setData(position, pageBean);
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
                getView().hideLoading();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().hideLoading();
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(String infoId, final int position) {
        // No loading indicator is shown; on success the row at the captured position is removed,
        // and a failure changes nothing.
        homePageModel.deleteDynamic(Constants.getUserInfo("itcode", getContext()), infoId, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                mAdapter.remove(position);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * 对某个动态点赞
     *
     * @param position 点赞的位置
     */
    public void dianZan(final int position) {
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()), mAdapter.getItem(position).getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                MyCollectBean homePageBean = mAdapter.getItem(position);
                // The count is updated locally rather than refetched; for example, 4 likes becomes
                // 5 and is_like becomes 1.
                homePageBean.setLike_count(homePageBean.getLike_count() + 1);
                homePageBean.setIs_like(1);
                mAdapter.setData(position, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * 取消对某个动态点赞
     *
     * @param position 点赞的位置
     */
    public void disDianZan(final int position) {
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()), mAdapter.getItem(position).getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                MyCollectBean homePageBean = mAdapter.getItem(position);
                // Mirror of dianZan: 5 likes becomes 4 and is_like becomes 0.
                homePageBean.setLike_count(homePageBean.getLike_count() - 1);
                homePageBean.setIs_like(0);
                mAdapter.setData(position, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    /**
     * Called with isRefresh true for page 1 or an empty query. The no-content view shows only when
     * the incoming data is empty and the adapter already holds no items, both checked before the
     * data is applied. For example, an empty page 3 after 20 loaded rows keeps the list visible.
     */
    private void setData(boolean isRefresh, List<MyCollectBean> data) {
        final int size = data == null ? 0 : data.size();
        if (size <= 0 && mAdapter.getItemCount() <= 0) {
            if (isViewAttached()) {
                getView().setNoContentVisible(true);
                getView().setLvVisible(false);
            }
        } else {
            if (isRefresh) scrollTop();
            if (isViewAttached()) {
                getView().setNoContentVisible(false);
                getView().setLvVisible(true);
            }
        }
        // A refresh replaces the adapter data, and null clears it; a load-more appends only
        // non-empty pages.
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Fewer than 10 items is read as the last page, and loadMoreEnd stops further load-more
        // with isRefresh passed through. For example, 7 items ends paging, while 10 items keeps it
        // open for the next page.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Call before a new search so the request is for page 1 and setData treats the result as a
     * refresh.
     */
    public void clearPage() {
        page = 1;
    }

    private void scrollTop() {
        // Uses the layout manager created in init, so init must have run first.
        layoutManager.scrollToPosition(0);
    }
}
