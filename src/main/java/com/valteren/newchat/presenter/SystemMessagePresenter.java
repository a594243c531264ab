/*
 * Shows the approval list as system messages. init creates the adapter and a vertical layout
 * manager, hands both to the view, makes item clicks open each approval's URL in a web view, and
 * fetches the list. Once new data arrives, the list scrolls to its last item after a short delay.
 * init must run before the other methods, because the fetch callback and the scrolling both use
 * the adapter and layout manager it creates.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SystemMessageAdapter;
import com.valteren.newchat.bean.ApprovalBean;
import com.valteren.newchat.model.ISystemMessageModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SystemMessageModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.ISystemMessageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SystemMessagePresenter extends BasePresenterImpl<ISystemMessageView> {

    private ISystemMessageModel systemMessageModel ;
    private SystemMessageAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public SystemMessagePresenter(Context context) {
        super(context);
        systemMessageModel = new SystemMessageModelImpl(getContext());
    }

    public void init(){
        // The adapter starts with no data; setNewData fills it once the fetch succeeds.
        mAdapter = new SystemMessageAdapter(R.layout.item_system_message,null);
        layoutManager = LayoutManagerUtils.getLayoutVertical(getContext());
        getView().setAdapter(mAdapter,layoutManager);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ApprovalBean item = mAdapter.getItem(position);
                jumpWebViewActivity(item.getOption().getUrl());

            }
        });
        getApprovalList();

    }

    private void getApprovalList() {

        systemMessageModel.getApprovalList(new OnResponseListener<List<ApprovalBean>>() {
            @Override
            public void onSuccess(List<ApprovalBean> bean) {
                mAdapter.setNewData(bean);
                // Scrolling comes after setNewData so the item count includes the new list.
                scrollStackBottom();
            }

            @Override
            public void onFailed(String error, String code) {

            }
        });
    }

    public void scrollStackBottom() {
        // The 100 ms timer delivers on the main thread, and the scroll runs in onCompleted once
        // the single tick has fired.
        Observable.timer(100L,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                // The target is the last index, so a list of 5 items scrolls to position 4.
                layoutManager.scrollToPosition(mAdapter.getItemCount()-1);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long tick) {

            }

        });
    }

    private void jumpWebViewActivity(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        getView().jumpWebViewActivity(bundle);
    }
}
