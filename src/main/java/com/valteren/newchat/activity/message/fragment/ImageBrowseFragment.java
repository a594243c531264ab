/*
 * Shows albums as AlbumBean cells in a three-column grid. Once the grid is attached, the
 * presenter's initData loads the items and returns them through setListData. The presenter also
 * obtains this fragment's LoaderManager through getLoadermanagment and the host's ICallBack
 * through getCallBack. Taps send the shown list and the tapped index to the presenter's
 * setOnItemClick.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ImageBrowseAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.bean.AlbumBean;
import com.valteren.newchat.interfaces.ICallBack;
import com.valteren.newchat.presenter.ImageBrowsePresenter;
import com.valteren.newchat.view.IImageBrowseView;

import java.util.List;

/**
 * 图片浏览
 */

public class ImageBrowseFragment extends BaseFragment<IImageBrowseView,ImageBrowsePresenter> implements IImageBrowseView{

    private RecyclerView rv_list;
    private GridLayoutManager layoutManager;
    private ImageBrowseAdapter mAdapter;
    private ICallBack iCallBack;

    public static ImageBrowseFragment instantiation(int position){
        ImageBrowseFragment fragment = new ImageBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected ImageBrowsePresenter initPresenter() {
        return new ImageBrowsePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_image_browse;
    }

    @Override
    public void initData() {
        // Span count 3 puts three cells in each row; changing it changes only the number of
        // columns.
        layoutManager = new GridLayoutManager(mContext,3);
        // The adapter is empty for now; its data comes later through setListData.
        mAdapter = new ImageBrowseAdapter(R.layout.item_image_browse,null);
    }

    @Override
    public void initSubViews() {
        rv_list = mView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        // Loading starts after the grid has its layout manager and adapter, so results can be
        // shown at once.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands over the adapter's current list together with the index, so the presenter
                // can look up the tapped album.
                mPresenter.setOnItemClick(mAdapter.getData(),position);
            }
        });
    }

    @Override
    public void setListData(List<AlbumBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    @Override
    public LoaderManager getLoadermanagment() {
        // Returns the fragment's own LoaderManager, so loaders the presenter starts follow this
        // fragment's lifecycle.
        return getLoaderManager();
    }

    @Override
    public ICallBack getCallBack() {
        return iCallBack;
    }

    @Override
    public void setCallBack(ICallBack callBack) {
        // Only stores the listener; it stays null until the host calls this.
        this.iCallBack = callBack;
    }
}
