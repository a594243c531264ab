/*
 * Shows the user's groups in a list and opens a group chat when a row is tapped. init builds an
 * empty adapter, hands it to the view with a vertical layout manager, starts the first load and
 * then wires row taps. getMyGroupList first asks the view for runtime permission; only when that
 * is granted does the model fetch groups for the stored "itcode" user, either filling the adapter
 * or showing an empty-state view. init has to run before getMyGroupList, because the load
 * callbacks use mAdapter.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupAdapter;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IMyGroupModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.MyGroupModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IGroupView;
import com.valteren.newchat.widget.ViewEmpty;

import java.util.List;

public class GroupPresenter extends BasePresenterImpl<IGroupView> {

    /**
     * Field initializers run after the super(context) call, so getContext() here sees the context
     * passed to the constructor.
     */
    private IMyGroupModel myGroupModel = new MyGroupModelImpl(getContext());
    private GroupAdapter  mAdapter;

    public GroupPresenter(Context context) {
        super(context);
    }

    public void init() {
        // Passing null as the initial data starts the adapter with no rows until the first load
        // arrives.
        mAdapter = new GroupAdapter(R.layout.item_group, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        getMyGroupList();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's bean is turned into a Bundle by jumpGroupChatActivity below.
                jumpGroupChatActivity(mAdapter.getItem(position));
            }
        });
    }

    /**
     * 获取群组群列表
     */
    public void getMyGroupList() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // The current user's id is read from stored user info under the key "itcode" and
                // sent with the request.
                myGroupModel.getMyGroupList(Constants.getUserInfo("itcode", getContext()), new OnResponseListener<List<MyGroupBean>>() {
                    @Override
                    public void onSuccess(List<MyGroupBean> bean) {
                        // A null or empty result only sets the empty view; rows already in the
                        // adapter are not cleared.
                        if (bean == null || bean.size() == 0) {
                            mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_group, R.string.text_empty_group));
                        } else {
                            mAdapter.setNewData(bean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        if (isViewAttached()) {
                            getView().showFailing(msg);
                            // On failure, existing rows stay visible; the network empty view with
                            // retry appears only when nothing is loaded.
                            if (mAdapter.getItemCount() == 0) {
                                mAdapter.setEmptyView(ViewEmpty.getEmpty(getContext(), R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Retry reruns the whole method, so permission is
                                        // requested again before the fetch.
                                        getMyGroupList();
                                    }
                                }));
                            }
                        }
                    }
                });
            }

            // When permission is denied nothing happens: no request, no message, and the list
            // keeps its current state.
            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });
    }

    /**
     * 跳转群聊界面
     */
    public void jumpGroupChatActivity(MyGroupBean bean) {
        Bundle bundle = new Bundle();
        // The group id is sent both as recvId and as roomId, so the chat screen gets the same
        // value under both keys.
        bundle.putString("recvId", bean.getGroupId());
        bundle.putString("roomId", bean.getGroupId());
        bundle.putString("title", bean.getName());
        getView().jumpGroupChatActivity(bundle);
    }

}
