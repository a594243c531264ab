/*
 * Drives the group collection list screen: it loads entries for the view's room and applies like,
 * unlike and delete to entries by list position. Each action first asks the view for runtime
 * permission. On grant it calls the collection model with the "itcode" user info, and on failure
 * it passes the model's message to showFailing. The view's list is the shared state: like, unlike
 * and delete read the entry id from it before the call, change the same position after success,
 * and hand the list back through setListData. Loading also moves a createOn cursor to the last
 * loaded entry.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.bean.GroupCollectBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IGroupCollectModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupCollectModelImpl;
import com.valteren.newchat.view.IGroupCollectView;

import java.util.List;

/**
 * Describe:
 * 群收藏Presenter
 */
public class GroupCollectPresenter extends BasePresenterImpl<IGroupCollectView> {

    /**
     * Paging cursor sent with each load. It starts at 0 and becomes the createOn of the last entry
     * of the latest non-empty result, and nothing in this class resets it. So every load after the
     * first asks from the last loaded entry onward, and an empty or null result leaves it
     * unchanged.
     */
    private long createOn=0;
    private IGroupCollectModel collectModel;

    public GroupCollectPresenter(Context mContext) {
        super(mContext);
        collectModel = new GroupCollectModelImpl(getContext());
    }

    //群收藏列表
    public void getGroupCollect(){
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // The room id is read from the view when permission is granted, not when
                // getGroupCollect is called.
                collectModel.getGroupCollect(Constants.getUserInfo("itcode", getContext()),getView().getRoomId(),
                        createOn, new OnResponseListener<List<GroupCollectBean>>() {
                    @Override
                    public void onSuccess(List<GroupCollectBean> bean) {
                        // An empty or null result changes neither the cursor nor the view, because
                        // setListData is not called. For example, if the last of three loaded
                        // entries has createOn 500, the next load sends 500.
                        if(bean!=null&&bean.size()>0) {
                            createOn = bean.get(bean.size() - 1).getCreateOn();
                            getView().setListData(bean);
                        }
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });

    }

    //点赞
    public void LikeCollect(final int position){
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                // The position must be valid in the view's list at grant time, because the entry
                // id is read then.
                collectModel.likeCollect(Constants.getUserInfo("itcode", getContext()),
                        getView().getListData().get(position).getId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // The entry is read again at the same position after the call returns, so
                        // the list must not have shifted in between, or a different entry gets
                        // updated. The count grows by one locally, for example from 4 to 5,
                        // without reloading from the server.
                        GroupCollectBean item =getView().getListData().get(position);
                        item.setIs_like(true);
                        item.setLike_count(item.getLike_count()+1);
                        // Removing and re-adding at the same index keeps the order. setListData
                        // then receives the view's own list so the display refreshes.
                        getView().getListData().remove(position);
                        getView().getListData().add(position, item);
                        getView().setListData(getView().getListData());
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });

    }

    //取消点赞
    public void cancelLikeCollect(final int position){
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                collectModel.cancelLikeCollect(Constants.getUserInfo("itcode", getContext()),
                        getView().getListData().get(position).getId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        GroupCollectBean item =getView().getListData().get(position);
                        item.setIs_like(false);
                        // The guard keeps the local count from going below zero: 1 becomes 0,
                        // while 0 stays 0.
                        if(item.getLike_count()>0) {
                            item.setLike_count(item.getLike_count() - 1);
                        }
                        getView().getListData().remove(position);
                        getView().getListData().add(position, item);
                        getView().setListData(getView().getListData());
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });

    }

    //删除收藏
    public void deleteCollect(final int position){
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                collectModel.deleteCollect(Constants.getUserInfo("itcode", getContext()),
                        getView().getListData().get(position).getId(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        // Entries after this position move up one place, so positions captured
                        // earlier for later entries now point one entry further on.
                        getView().getListData().remove(position);
                        getView().setListData(getView().getListData());
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
            }
        });

    }



}
