/*
 * Loads and shows the likes for one post. init binds an adapter with a vertical layout, then
 * requests the praise list with the current user code and the view's info id. The result fills the
 * adapter, or the failure message is shown.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.PraiseAdapter;
import com.valteren.newchat.bean.PraiseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IPraiseModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.PraiseModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IPraiseView;

public class PraisePresenter extends BasePresenterImpl<IPraiseView> {

    private IPraiseModel praiseModel;

    private PraiseAdapter mAdapter;

    public PraisePresenter(Context context) {
        super(context);
        praiseModel = new PraiseModelImpl(getContext());
    }

    public void init(){
        mAdapter = new PraiseAdapter(R.layout.item_praise,null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(mContext));
        getPraiseList();
    }

    private void setData(PraiseBean mItems) {
        // Hands the whole response to the adapter in one call.
        mAdapter.setData(mItems);
    }

    private void getPraiseList(){
        // The info id is read from the view when the request is made, so the view must already
        // hold it when init runs.
        praiseModel.getPraiseList(Constants.getUserInfo("itcode", getContext()), getView().getInfoId(), true, new OnResponseListener<PraiseBean>() {
            @Override
            public void onSuccess(PraiseBean bean) {
                setData(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }
}
