/*
 * Browses other files with two lists: a horizontal strip of path segments on top and a vertical
 * list of FileBean entries below. The presenter fills both through setListPathData and
 * setListData, after initSubViews calls its initData at the end. Tapping an entry sends the shown
 * list and the index to onItemClick. Tapping a path segment sends only its index to
 * onItemPathClick, so the presenter must keep its own copy of the path. The ICallBack set by the
 * host is read back by the presenter through getCallBack.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.OtherBrowseAdapter;
import com.valteren.newchat.adapter.OtherBrowsePathAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.interfaces.ICallBack;
import com.valteren.newchat.presenter.OtherBrowsePresenter;
import com.valteren.newchat.view.IOtherBrowseView;

import java.util.List;

/**
 * 其他文件浏览
 */

public class OtherBrowseFragment extends BaseFragment<IOtherBrowseView,OtherBrowsePresenter> implements IOtherBrowseView{

    /**
     * rv_list holds the file entries, and rv_path holds the path segments.
     */
    private RecyclerView rv_list,rv_path;
    /**
     * layoutManager is vertical and serves rv_list, while layoutManager1 is horizontal and serves
     * rv_path; swapping them would lay each list out the wrong way.
     */
    private LinearLayoutManager layoutManager,layoutManager1;
    private OtherBrowseAdapter mAdapter;
    private OtherBrowsePathAdapter mAdapterPath;
    private ICallBack iCallBack;


    public static OtherBrowseFragment instantiation(int position){
        OtherBrowseFragment fragment = new OtherBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected OtherBrowsePresenter initPresenter() {
        return new OtherBrowsePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_other_browse;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAdapterPath = new OtherBrowsePathAdapter(R.layout.item_other_browse_path,null);
        // The entry adapter takes only its initial data, null here. Both adapters are filled later
        // by the presenter.
        mAdapter = new OtherBrowseAdapter(null);
    }

    @Override
    public void initSubViews() {
        rv_path = mView.findViewById(R.id.rv_path);
        rv_path.setLayoutManager(layoutManager1);
        rv_path.setAdapter(mAdapterPath);
        rv_list = mView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        rv_list.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Loading starts only after both lists are bound, since the presenter fills both of them.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemClick(mAdapter.getData(),position);
            }
        });
        mAdapterPath.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the segment index is sent back, not the path string, so the presenter
                // resolves it against its own path list.
                mPresenter.onItemPathClick(position);
            }
        });
    }

    @Override
    public void setListData(List<FileBean> mItems) {
        mAdapter.setNewData(mItems);
    }

    @Override
    public void setListPathData(List<String> mItems) {
        // Replaces the whole path strip with the given segments.
        mAdapterPath.setNewData(mItems);
    }

    @Override
    public ICallBack getCallBack() {
        return iCallBack;
    }

    @Override
    public void setCallBack(ICallBack callBack) {
        this.iCallBack = callBack;
    }
}
