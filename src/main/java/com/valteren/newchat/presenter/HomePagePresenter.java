/*
 * Drives the home page: a gallery row that shows weather and a discover feed list with paging,
 * like, reply, share and collect actions. init builds both adapters, wires the list listeners and
 * starts getWeather and a first getHistory with create_date at 0. When that history load succeeds
 * and create_date is still 0, getFriendCircle runs; it sets create_date from HomeDiscoverHelper
 * and fetches newer posts as a refresh. Later pages call getHistory again with a date taken from
 * the list. Like and collect change a row's bean only after the server reports success, and
 * setData decides between replacing and appending rows.
 */
package com.valteren.newchat.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.HomeDiscoverAdapter;
import com.valteren.newchat.adapter.HomeGalleryAdapter;
import com.valteren.newchat.bean.ExternalCircleBean;
import com.valteren.newchat.bean.WeatherBean;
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
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IHomePageView;
import com.valteren.newchat.widget.CustomPosPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HomePagePresenter extends BasePresenterImpl<IHomePageView> {

    /**
     * Gallery adapter; getWeather writes into it, so it must exist before getWeather runs.
     */
    private HomeGalleryAdapter mGalleryAdapter;
    private HomeDiscoverAdapter mAdapter;
    /**
     * Null until init runs, so scrollTop must not be called before init.
     */
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Field initializers run after super(context) returns, so getContext() here sees whatever the
     * base constructor stored.
     */
    private IHomePageModel homePageModel = new HomePageModelImpl(getContext());
    /**
     * Acts as a flag as well as a date: while it is 0, every successful getHistory also calls
     * getFriendCircle.
     */
    private long create_date = 0;
    private IMyCollectionModel collectionModel = new MyCollectionModelImpl(getContext());
    private IHomeDiscoverModel discoverModel = new HomeDiscoverModelImpl(getContext());

    public HomePagePresenter(Context context) {
        super(context);
    }

    public void init() {

        List<String> mItems = new ArrayList<>();
        // The loop runs once, so the gallery gets a single item, "item :0".
        for (int i = 0; i < 1; i++) {
            mItems.add("item :" + i);
        }
        mGalleryAdapter = new HomeGalleryAdapter(getContext(), mItems, null);
        getView().setGalleryAdapter(mGalleryAdapter);
        // Placed after mGalleryAdapter is assigned because the cached and network weather paths
        // both write into it.
        getWeather();
        //发现
        mAdapter = new HomeDiscoverAdapter(R.layout.item_home_discover, null);
        layoutManager = LayoutManagerUtils.getLayoutVertical(getContext());
        getView().setAdapter(mAdapter, layoutManager);
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The paging cursor is the creation date of the row at adapter count minus two,
                // and it is passed to getHistory.
                getHistory(mAdapter.getItem(mAdapter.getItemCount() - 2).getCreation_date());
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExternalCircleBean bean = mAdapter.getItem(position);
                // Hands the row's id, url, counts, like flag, image JSON, content and name to the
                // web detail screen.
                JumpActivityUtils.getInstance(getContext()).jumpHomePageWebDetailActivity(bean.getInfo_id(),bean.getUrl(),bean.getLike_count(),bean.getReply_count(),bean.getIs_like(), bean.getImgs(), bean.getContent(),bean.getCust_name());
            }
        });

        //发现子布局点击
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int adapterposition) {
                switch (view.getId()) {
                    case R.id.ll_zan:
                        // An is_like of 0 means not yet liked, so the tap likes; any other value
                        // unlikes.
                        if (mAdapter.getItem(adapterposition).getIs_like() == 0) {
                            dianZan(adapterposition);
                        } else {
                            disDianZan(adapterposition);
                        }
                        break;
                    case R.id.ll_revert:
                        JumpActivityUtils.getInstance(getContext()).jumpHomePageDetailActivity(mAdapter.getItem(adapterposition).getInfo_id(),true);
                        break;
                    case R.id.iv_share: //分享
                        ExternalCircleBean circleBean = mAdapter.getItem(adapterposition);
                        // The share thumbnail is the first entry of the image JSON array, or an
                        // empty string when the array parses to null or is empty.
                        List<String> arr = JsonUtils.getArrayBean(circleBean.getImgs(), String.class);
                        ShareManager.getInstance().showMenu(
                                getContext(),
                                circleBean.getInfo_id(),
                                circleBean.getContent(),
                                circleBean.getCust_name(),
                                arr != null && arr.size() > 0 ? arr.get(0) : "");
                        break;
                    case R.id.iv_more:
                        final ExternalCircleBean bean = mAdapter.getItem(adapterposition);
                        // The cast needs the presenter's context to be an Activity. The single
                        // menu entry reads "cancel collect" when isShare is true, and "add
                        // collect" otherwise.
                        new CustomPosPopupWindow((Activity) getContext())
                                .addMenuItem(bean.isShare() ? R.mipmap.icon_my_collect : R.mipmap.icon_collect, bean.isShare() ? getContext().getResources().getString(R.string.text_cancel_collect) : getContext().getResources().getString(R.string.text_add_collect))
                                .setMenuListener(new CustomPosPopupWindow.MenuListener() {
                                    @Override
                                    public void onItemSelected(int position, String item) {
                                        // The action is chosen by comparing the chosen label with
                                        // the same two string resources used to build the menu.
                                        if (item.equals(getContext().getResources().getString(R.string.text_add_collect))) {
                                            addCollection(bean.getInfo_id(), adapterposition);
                                        } else if (item.equals(getContext().getResources().getString(R.string.text_cancel_collect))) {
                                            disCollect(bean.getCollect_id(), adapterposition);
                                        }
                                    }
                                }).showPopupWindow(view);

                    default:
                        break;
                }
            }
        });
        // At this point create_date is 0, so this first page load also starts the newer-post fetch
        // when it succeeds.
        getHistory(create_date);

    }

    private void getWeather() {

        long current = System.currentTimeMillis();

        // Cached weather is reused while the stored weather_time is at most 7200000 ms (2 hours)
        // old. Otherwise (or with no stored time, which reads as current) it is requested again.
        if ((long) SharedPreferencesUtils.getInstance(getContext()).get("weather_time", current) != current && (long) SharedPreferencesUtils.getInstance(getContext()).get("weather_time", current) + 7200000L >= System.currentTimeMillis()) {
            // Cached JSON is parsed only when non-empty; an empty cache leaves the gallery without
            // weather.
            String weather = (String) SharedPreferencesUtils.getInstance(getContext()).get("weather_content", "");
            if (!TextUtils.isEmpty(weather)) {
                mGalleryAdapter.setData(JsonUtils.getBaseBean(weather, WeatherBean.class));
            }
        } else {
            homePageModel.getWeather("\u5929\u6d25", new OnResponseListener<WeatherBean>() {
                @Override
                public void onSuccess(WeatherBean bean) {
                    // Only a non-null result is cached with a new timestamp, but setData gets the
                    // result even when it is null.
                    if (bean != null) {
                        SharedPreferencesUtils.getInstance(getContext()).put("weather_time", System.currentTimeMillis());
                        SharedPreferencesUtils.getInstance(getContext()).put("weather_content", JsonUtils.toJson(bean).toString());
                    }
                    mGalleryAdapter.setData(bean);
                }

                @Override
                public void onFailed(String msg, String tag) {

                }
            });
        }
    }

    public void getFriendCircle() {
        // The request cursor is read from local storage on every call, so create_date follows
        // whatever HomeDiscoverHelper reports.
        create_date = HomeDiscoverHelper.getInstance(getContext()).findLastTime();
        discoverModel.getWeiBoCircle(Constants.getUserInfo("itcode", getContext()), create_date, new OnResponseListener<List<ExternalCircleBean>>() {
            @Override
            public void onSuccess(List<ExternalCircleBean> bean) {
                // setData is called even when the view is detached; only the refresh indicator is
                // guarded.
                setData(true, bean);
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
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

    public void getHistory(long date) {
        discoverModel.getHistory(date, new OnResponseListener<List<ExternalCircleBean>>() {
            @Override
            public void onSuccess(List<ExternalCircleBean> bean) {
                setData(false, bean);
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
                // If findLastTime gives 0, create_date stays 0 and the next successful history
                // load calls getFriendCircle again.
                if (create_date == 0) {
                    getFriendCircle();
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                // The adapter's load-more state is reset to failed so it can be retried; the view
                // is only touched when attached.
                mAdapter.loadMoreFail();
                if (isViewAttached()) {
                    getView().setRefresh(false);
                }
            }
        });
    }

    /**
     * 点赞
     *
     * @param position
     */
    public void dianZan(final int position) {

        // The row is looked up again by its entry when the reply arrives. Like count and flag
        // change only after the server succeeds.
        final ExternalCircleBean homePageBean = mAdapter.getItem(position);
        homePageModel.dianZan(Constants.getUserInfo("itcode", getContext()), homePageBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // The row is searched for again because a refresh may have replaced the list. If
                // the bean is gone, nothing is changed.
                int index = mAdapter.getData().indexOf(homePageBean);
                if (index < 0) {
                    return;
                }
                homePageBean.setLike_count(homePageBean.getLike_count() + 1);
                homePageBean.setIs_like(1);
                mAdapter.setData(index, homePageBean);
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
        homePageModel.disDianZan(Constants.getUserInfo("itcode", getContext()), homePageBean.getInfo_id(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                int index = mAdapter.getData().indexOf(homePageBean);
                if (index < 0) {
                    return;
                }
                // Mirrors dianZan: one less like, flag back to 0, and the row is rewritten at its
                // current index.
                homePageBean.setLike_count(homePageBean.getLike_count() - 1);
                homePageBean.setIs_like(0);
                mAdapter.setData(index, homePageBean);
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    private void addCollection(String info_id, final int position) {
        final ExternalCircleBean pageBean = mAdapter.getItem(position);
        collectionModel.addCollect(Constants.getUserInfo("itcode", getContext()), info_id, new OnResponseListener<String>() {
            @Override
            public void onSuccess(String bean) {
                // The bean keeps the returned collect id for a later disCollect, and the next
                // popup shows the cancel label. The row itself is not redrawn.
                pageBean.setShare(true);
                pageBean.setCollect_id(bean);
                getView().showFailing(getContext().getResources().getString(R.string.text_collect_success));
            }

            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    private void disCollect(String collect_id, final int position) {
        final ExternalCircleBean pageBean = mAdapter.getItem(position);
        collectionModel.disCollect(Constants.getUserInfo("itcode", getContext()), collect_id, new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                pageBean.setShare(false);
                // "0" is stored as the collect id once the collection is removed.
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

    /**
     * A refresh (isRefresh true) sets the update banner text and replaces the list only when new
     * data is non-empty. Appends add the rows and end paging when fewer than 10 arrive. For
     * example, 7 rows call loadMoreEnd, while 10 rows call loadMoreComplete. A null list counts as
     * size 0.
     */
    private void setData(boolean isRefresh, List<ExternalCircleBean> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {

            if (size > 0) {
                getView().setTvUpdateTxt(String.format(mContext.getResources().getString(R.string.text_yet_update_content), size));
            } else {
                getView().setTvUpdateTxt(getString(R.string.text_no_new_content));
            }
            // A missing login_time reads as now, so the difference is about 0 and the banner stays
            // hidden. The banner shows only more than 5000 ms after login, and the handler message
            // hides it 1000 ms later.
            if (System.currentTimeMillis() - (long) SharedPreferencesUtils.getInstance(getContext()).get("login_time", System.currentTimeMillis()) > 5000) {
                getView().setTvUpdateVisible(true);
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }

            if (size != 0) {
                mAdapter.setNewData(data);
            }
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
            if (size < 10) {
                mAdapter.loadMoreEnd(isRefresh);
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Any message hides the update banner when the view is attached. The no-argument Handler binds
     * to the looper of the thread that builds the presenter.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (isViewAttached()) {
                getView().setTvUpdateVisible(false);
            }
        }
    };

    public void scrollTop() {
        layoutManager.scrollToPosition(0);
    }


}
