/*
 * Drives a classmate list. init builds the adapter, hands it to the view and starts loading.
 * getClassMateList asks the view for a runtime permission, and only once it is granted does
 * request fetch the list for the logged-in user's itcode through the model. Results go into the
 * shared adapter. A null or empty list shows an empty-state view. A failure while nothing is
 * displayed shows a network-error view that retries when tapped. init must run before
 * getClassMateList, since request and the click listener both use mAdapter.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ClassMateAdapter;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IClassMateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ClassMateModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IClassMateView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class ClassMatePresenter extends BasePresenterImpl<IClassMateView> {

    /**
     * Created when the presenter is constructed, after the super(context) call has run.
     */
    private IClassMateModel classMateModel = new ClassMateModelImpl(getContext());
    private ClassMateAdapter mAdapter;

    public ClassMatePresenter(Context context) {
        super(context);
    }

    /**
     * 初始化
     */
    public void init() {
        // Starts with no data (null); rows arrive later through setNewData in request.
        mAdapter = new ClassMateAdapter(R.layout.item_class_mate, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped classmate by user id; mContext comes from
                // the base class.
                JumpActivityUtils.getInstance(mContext).jumpPeopleDetailActivity(mAdapter.getItem(position).getUserId());
            }
        });
        // Loading starts only after the adapter and click listener are in place.
        getClassMateList();
    }


    /**
     * 获取同学列表
     */
    public void getClassMateList() {
        // The fetch is gated on the view's permission check; on denial nothing happens, so the
        // list stays blank without any empty-state view.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                request();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    private void request() {
        classMateModel.getClassMateList(Constants.getUserInfo("itcode", getContext()), new OnResponseListener<List<ClassMateBean>>() {
            @Override
            public void onSuccess(List<ClassMateBean> bean) {
                // Callbacks arrive asynchronously and the view may have been detached meanwhile,
                // so all UI work is skipped then.
                if (isViewAttached()) {
                    // null and an empty list are treated alike: the empty view is set and any data
                    // already in the adapter is left as is.
                    if (bean == null || bean.size() == 0) {
                        mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_attention, R.string.text_empty_alumnus));
                    } else {
                        mAdapter.setNewData(bean);
                    }
                }
            }

            @Override
            public void onFailed(String msg, String tag) {
                if (isViewAttached()) {
                    getView().showFailing(msg);
                    // The network placeholder appears only when nothing is on screen; with earlier
                    // data present only the message is shown. Tapping the placeholder calls
                    // request directly, without the permission check.
                    if (mAdapter.getItemCount() == 0) {
                        mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                request();
                            }
                        }));
                    }
                }
            }
        });
    }


}
