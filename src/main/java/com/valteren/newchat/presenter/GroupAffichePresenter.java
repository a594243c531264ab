/*
 * Saves a group's announcement text: save sends the current user's itcode, the group id and the
 * edited content to the model and reacts to the result.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IGroupAfficheModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.GroupAfficheModelImpl;
import com.valteren.newchat.view.IGroupAfficheView;

public class GroupAffichePresenter extends BasePresenterImpl<IGroupAfficheView>{
    private IGroupAfficheModel afficheModel = new GroupAfficheModelImpl(getContext());
    public GroupAffichePresenter(Context context){
        super(context);
    }

    /**
     * The screen closes only on success. A failure leaves it open and shows the failure message.
     */
    public void save() {
        // The user id comes from stored user info, while the group id and text are read from the
        // view when save is called.
        afficheModel.save(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(), getView().getEtContent(), new OnResponseListener() {
            @Override
            public void onSuccess(Object bean) {
                getView().finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }
}
