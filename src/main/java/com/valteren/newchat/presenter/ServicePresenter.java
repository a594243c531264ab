/*
 * Lists the school service numbers. init creates the adapter with no data, gives it to the view
 * with a vertical layout manager, starts the load and wires item taps. Loading runs only after the
 * view reports that runtime permissions are granted. An empty result shows an empty-collection
 * placeholder. A failure shows the error and, when the adapter has no items, a network placeholder
 * whose click retries the load. Tapping a row opens that number's chat.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ServiceAdapter;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.ISchoolServiceModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SchoolServiceModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IServiceView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class ServicePresenter  extends BasePresenterImpl<IServiceView> {

    private ServiceAdapter mAdapter;
    private ISchoolServiceModel schoolServiceModel;

    public ServicePresenter(Context context) {
        super(context);
        schoolServiceModel=new SchoolServiceModelImpl(getContext());
    }

    public void init(){
        // Starts with null data; the list is filled later by setNewData.
        mAdapter=new ServiceAdapter(R.layout.item_service,null);
        getView().setAdapter(mAdapter,LayoutManagerUtils.getLayoutVertical(getContext()));
        getSchoolServiceList();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Casts the tapped row back to SchoolServiceBean, since the adapter holds these
                // beans.
                jumpServiceNumberActivity(
                        (SchoolServiceBean) mAdapter.getItem(position));
            }
        });
    }

    /**
     * 获取服务号列表
     */
    public void getSchoolServiceList(){

        // The model call sits inside onGranted. When permission is denied, onDenied does nothing,
        // so no request is made and no placeholder appears.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                schoolServiceModel.getSchoolServiceList(
                        Constants.getUserInfo("itcode",getContext()),
                        new OnResponseListener<List<SchoolServiceBean>>() {
                            @Override
                            public void onSuccess(List<SchoolServiceBean> bean) {
                                // Treats both null and an empty list as "no services" and shows
                                // the placeholder instead of calling setNewData.
                                if(bean==null||bean.size()==0){
                                    mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(),
                                            R.mipmap.icon_empty_collect,
                                            R.string.text_empty_service));
                                }else {
                                    mAdapter.setNewData(bean);
                                }

                            }

                            @Override
                            public void onFailed(String msg, String where) {
                                getView().showFailing(msg);
                                // Switches to the network placeholder only when the adapter
                                // reports zero items, so rows already loaded stay visible after a
                                // failed refresh.
                                if(mAdapter.getItemCount()==0){
                                    mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(),
                                            R.mipmap.icon_empty_wifi, R.string.text_empty_network,
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // A retry reruns the whole method, including the
                                                    // permission request.
                                                    getSchoolServiceList();
                                                }
                                            }));
                                }
                            }
                        });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * 跳转到服务号聊天界面
     */
    private void jumpServiceNumberActivity(SchoolServiceBean bean){
        // Builds the same "roomId"/"title" bundle as ServiceNumberDetailPresenter, so both paths
        // open the chat the same way.
        Bundle bundle=new Bundle();
        bundle.putString("roomId",bean.getPn());
        bundle.putString("title",bean.getName());
        getView().jumpServiceNumberActivity(bundle);
    }
}
