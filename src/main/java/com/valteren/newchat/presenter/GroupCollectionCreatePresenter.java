package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IGroupCollectionCreateModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupCollectionCreateModelImpl;
import com.valteren.newchat.view.IGroupCollectionCreateView;

/**
 * Describe:
 * 创建群收
 */
public class GroupCollectionCreatePresenter extends BasePresenterImpl<IGroupCollectionCreateView> {

    private IGroupCollectionCreateModel collectionCreateModel;

    public GroupCollectionCreatePresenter(Context mContext) {
        super(mContext);
        collectionCreateModel = new GroupCollectionCreateModelImpl(getContext());
    }

    // 添加群收
    public void addGroupCollection() {
        // The user's itcode, group id, name and send time are read from the view when the call is
        // made.
        collectionCreateModel.addGroupCollection(Constants.getUserInfo("itcode",
                getContext()), getView().getGroupId(), getView().getCollectName(), getView().getSendTime(), new
                OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                // On success the group id is passed on under "roomId", the key the collection
                // list reads, and then this screen closes. On failure it stays open with the
                // message.
                Bundle bundle = new Bundle();
                bundle.putString("roomId", getView().getGroupId());
                getView().jumpGroupCollectionActivity(bundle);
                getView().finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });

    }
}
