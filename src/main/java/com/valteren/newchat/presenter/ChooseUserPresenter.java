/*
 * Collects selected user ids and names through onCallBack; init registers this presenter as the
 * view's callback. The selection can then be added to an existing group, or used to create a new
 * group. mItems and mItemsName are parallel lists toggled together. addGroupUser picks the path:
 * an existing group id leads to addGroupMember, and a group name from the view leads to
 * createGroup with that name. Otherwise the friend id is added and a name is built from the
 * selected names. A successful create opens the group chat and closes this screen and the
 * group-name screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.interfaces.IUserCallBack;
import com.valteren.newchat.model.IChooseUserOldModel;
import com.valteren.newchat.model.IGroupChatSettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChooseUserOldModelImpl;
import com.valteren.newchat.model.impl.GroupChatSettingModelImpl;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.view.IChooseUserView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友列表
 */

public class ChooseUserPresenter extends BasePresenterImpl<IChooseUserView> implements IUserCallBack {


    /**
     * Selected user ids. mItemsName holds the matching names, and both are removed by value, so
     * two users with the same name share one matching entry.
     */
    private List<String> mItems = new ArrayList<>();
    private List<String> mItemsName = new ArrayList<>();

    private IGroupChatSettingModel groupDetailModel;
    private IChooseUserOldModel chooseUserModel;

    public ChooseUserPresenter(Context context) {
        super(context);
        groupDetailModel = new GroupChatSettingModelImpl(getContext());
        chooseUserModel = new ChooseUserOldModelImpl(getContext());
    }


    public void init(){
        // The title depends on add mode, and only add mode wires the right-hand top-bar action.
        if (getView().getIsAdd()) {
            getView().setTopbarTitle(R.string.text_invitaion);
        } else {
            getView().setTopbarTitle(R.string.text_addfriend);
        }
        if(getView().getIsAdd()){
            getView().setTopbarRightClick();
        }
        // From here on, selections reach this presenter through onCallBack.
        getView().setCallBack(this);
    }

    public void setTitle(int title) {
        // In add mode the invitation title always replaces the title passed in.
        if (getView().getIsAdd()) {
            getView().setTopbarTitle(R.string.text_invitaion);
        } else {
            getView().setTopbarTitle(title);
        }
    }

    public void addGroupUser() {
        // With nothing selected, only a prompt is shown.
        if(mItems.size() == 0){
            CustomDialog.showPromptDialog(getContext(),CustomDialog.StyleEnum.prompt, R.string.text_please_select_join_person,true);
        }else {
            if (!TextUtils.isEmpty(getView().getGroupId())) {
                addGroupMember();
            } else if (!TextUtils.isEmpty(getView().getGroupName())) {
                createGroup(getView().getGroupName(), "group");
            } else {
                // The friend id is added only to the ids, not to the names, and not twice, so the
                // built name lists only the chosen users.
                if (!mItems.contains(getView().getFriendId())) {
                    mItems.add(getView().getFriendId());
                }
                StringBuilder sb = new StringBuilder();
                // Takes the first six names, each followed by a comma, then drops the last
                // character. For example, "Ann" and "Bo" give "Ann,Bo," and then "Ann,Bo".
                for (int i=0;i<mItemsName.size();i++) {
                    if(i <= 5){
                        sb.append(mItemsName.get(i)).append(",");
                    }
                }
                createGroup(sb.substring(0,sb.length()-1), "group");
            }
        }
    }

    public void addGroupMember() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                getView().showLoading();
                // The member list sent is mItems as it stands.
                groupDetailModel.addGroupMember(Constants.getUserInfo("itcode",getContext()), getView().getGroupId(), "", mItems, new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().hideLoading();
                        getView().showFailing(getContext().getResources().getString(R.string.text_join_group_success));
                        getView().finishActivity();
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().hideLoading();
                        getView().showFailing(msg);
                    }
                });
            }

            @Override
            public void onDenied(List<String> deniedPermission) {

            }
        });
    }

    /**
     * Both creation paths pass "group". On success, bean.getMsg() is used as both recvId and
     * roomId, and the group chat opens.
     */
    private void createGroup(final String groupName,String groupType) {
        chooseUserModel.createGroup(chooseUserModel.getCreateGroupJson(Constants.getUserInfo("itcode",getContext()), groupName, groupType, mItems), new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("recvId", bean.getMsg());
                bundle.putString("roomId", bean.getMsg());
                bundle.putString("title", groupName);
                jumpGroupChatActivity(bundle);
                ActivityUtils.finishSingleActivityByClass(CreateGroupNameActivity.class);
                getView().finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    private void jumpGroupChatActivity(Bundle bundle) {
        getView().jumpGroupChatActivity(bundle);
    }

    @Override
    public void onCallBack(String str,String name) {
        // A known id is removed together with its name; any other id is appended along with its
        // name.
        if(mItems.contains(str)){
            mItems.remove(str);
            mItemsName.remove(name);
        }else {
            mItems.add(str);
            mItemsName.add(name);
        }
    }
}
