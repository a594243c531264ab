/*
 * Runs a screen that shows a banner gallery above a vertical list of app tag groups. init sets the
 * title from stored user info, builds the list adapter with an inflated header, hands both to the
 * view, and then starts two separate requests, one for banners and one for all apps. Each request
 * runs only after the view reports the runtime permission as granted, and a denial does nothing.
 * Banner results are kept in mBanner so that onItemClick can later look up the URL of the tapped
 * banner.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.AppTagAdapter;
import com.valteren.newchat.adapter.GalleryAdapter;
import com.valteren.newchat.bean.AppTagInfoNewBean;
import com.valteren.newchat.bean.BannerBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IAppModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.AppModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IAppView;

import java.util.ArrayList;
import java.util.List;

public class AppPresenter extends BasePresenterImpl<IAppView> {

    /**
     * Field initializers run after super(context), so getContext() already returns the
     * constructor's context here.
     */
    private IAppModel appModel = new AppModelImpl(getContext());
    private AppTagAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private View mHead;
    private GalleryAdapter galleryAdapter;
    private List<BannerBean> mBanner;

    public AppPresenter(Context context) {
        super(context);
    }

    public void init() {
        getView().setTopbarTitle(Constants.getUserInfo("school_name",getContext()));
        mAdapter = new AppTagAdapter(R.layout.item_app_tag, null);
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        // The header is inflated without a parent and added to the adapter, and that same View
        // instance is then given to the view through initHead.
        mHead = LayoutInflater.from(mContext).inflate(R.layout.layout_app_head, null);
        mAdapter.addHeaderView(mHead);
        getView().setAdapter(mAdapter, layoutManager);
        getView().initHead(mHead);
        // The two loads are independent, and their callbacks may arrive in either order.
        getBanners();
        getAllApps();
    }

    public void getBanners() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                appModel.getBanners(Constants.getUserInfo("itcode", getContext()), new OnResponseListener<List<BannerBean>>() {
                    @Override
                    public void onSuccess(List<BannerBean> bean) {
                        // mBanner is replaced by the latest result, and logos are collected in the
                        // same order, so gallery index i matches mBanner index i, which
                        // onItemClick relies on.
                        mBanner = bean;
                        List<String> mDatas = new ArrayList<>();
                        for (BannerBean banner:mBanner) {
                            mDatas.add(banner.getLogo());
                        }
                        // The gallery adapter is built even when the view is gone, but it is only
                        // handed over while the view is attached.
                        galleryAdapter = new GalleryAdapter(getContext(),mDatas);
                        if (isViewAttached()) {
                            getView().setGalleryAdapter(galleryAdapter);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    public void getAllApps() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                appModel.getAllAppNew(new OnResponseListener<List<AppTagInfoNewBean>>() {
                    @Override
                    public void onSuccess(List<AppTagInfoNewBean> bean) {
                        // This replaces the whole list of tag groups, and the header view added in
                        // init stays in place.
                        mAdapter.setNewData(bean);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                        }
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    public void onItemClick(int position) {
        if (!TextUtils.isEmpty(mBanner.get(position).getUrl()) && mBanner.get(position).getUrl().toLowerCase().contains("http")) {
            JumpActivityUtils.getInstance(mContext).jumpWebViewActivity(mBanner.get(position).getUrl());
        }
    }
}
