/*
 * Home tab that lists apps, built as a fragment that serves as the IAppView of an AppPresenter.
 * The presenter is created in initPresenter. initSubViews binds the top bar and the list and then
 * starts the presenter. The IAppView methods let the presenter set the title, the list adapter,
 * the header gallery and the loading and error feedback. Gallery taps are passed back to the
 * presenter as positions.
 */
package com.valteren.newchat.fragment.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.AppTagAdapter;
import com.valteren.newchat.adapter.GalleryAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.AppPresenter;
import com.valteren.newchat.view.IAppView;
import com.valteren.newchat.widget.MyGallery;
import com.valteren.newchat.widget.TopBarView;

/**
 * 首页应用
 */
public class AppFragment extends BaseFragment<IAppView, AppPresenter> implements IAppView {
    private TopBarView topbar;
    private RecyclerView rv_list;
    private MyGallery gallery;

    /**
     * Stores the tab index under the "position" argument; nothing in this class reads it back.
     */
    public static AppFragment instantiation(int position) {
        AppFragment fragment = new AppFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AppPresenter initPresenter() {
        // Built with the fragment's mContext, which the base class supplies.
        return new AppPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_app;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        // The views are found before mPresenter.init() runs, so any call the presenter makes to
        // setTopbarTitle or setAdapter during init finds them already set.
        topbar = (TopBarView) mView.findViewById(R.id.topbar);
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        mPresenter.init();
    }

    @Override
    public void setTopbarTitle(String title) {
        topbar.setTitle(title);
    }

    @Override
    public void setAdapter(AppTagAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void initHead(View mHead) {
        // gallery is only assigned here, so initHead must run before setGalleryAdapter, or that
        // call would reach a null gallery.
        gallery = (MyGallery) mHead.findViewById(R.id.gallery);
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards only the tapped gallery position; the presenter decides what it opens.
                mPresenter.onItemClick(position);
            }
        });
    }

    @Override
    public void setGalleryAdapter(GalleryAdapter galleryAdapter) {
        gallery.setAdapter(galleryAdapter);
    }

    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

    @Override
    public void showFailing(String msg) {
        // Failure messages are shown as a toast rather than in the layout.
        showToast(msg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        requestPermisssion(listener);
    }
}
