/*
 * Lists documents as FileBean rows in a vertical list with dividers. The presenter loads them once
 * the view is built and pushes them in through setListData. A tap forwards the adapter's current
 * data and the tapped index to the presenter, which decides what happens next. The ICallBack held
 * here is set by the host and read back by the presenter through getCallBack, and it stays null
 * until setCallBack is called.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.DocumentBrowseAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.bean.FileBean;
import com.valteren.newchat.interfaces.ICallBack;
import com.valteren.newchat.presenter.DocumentBrowsePresenter;
import com.valteren.newchat.view.IDocumentBrowseView;

import java.util.List;

/**
 * 文档浏览
 */

public class DocumentBrowseFragment extends BaseFragment<IDocumentBrowseView,DocumentBrowsePresenter> implements IDocumentBrowseView{

    private RecyclerView rv_list;
    private LinearLayoutManager layoutManager;
    private DocumentBrowseAdapter mAdapter;
    /**
     * Listener supplied by the host; it is kept here so the presenter can reach it through
     * getCallBack.
     */
    private ICallBack iCallBack;


    public static DocumentBrowseFragment instantiation(int position){
        DocumentBrowseFragment fragment = new DocumentBrowseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected DocumentBrowsePresenter initPresenter() {
        return new DocumentBrowsePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_document_browse;
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with no data, and setListData later replaces its list. The layout
        // manager and adapter must exist before initSubViews and initListeners use them.
        mAdapter = new DocumentBrowseAdapter(R.layout.item_document_browse,null);
    }

    @Override
    public void initSubViews() {
        rv_list = mView.findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        rv_list.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        // Loading starts only once the adapter is attached, so the rows pushed through setListData
        // land in a bound list.
        mPresenter.initData();
    }

    @Override
    public void initListeners() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the list currently shown, so position indexes the same items the user
                // tapped.
                mPresenter.onItemClick(mAdapter.getData(),position);
            }
        });
    }

    @Override
    public void setListData(List<FileBean> mItems) {
        // setNewData swaps in the whole list rather than appending to it.
        mAdapter.setNewData(mItems);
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
