/*
 * Handles a screen that either renames an existing group or names a new one before members are
 * chosen. The view's group type selects the mode. In initData, types 1 and 2 are rename modes with
 * their own titles and a prefilled name, and any other type is creation. onClick renames for every
 * type except -1, and for -1 validates the name and passes it on in a Bundle. A successful rename
 * stores the returned bean in mBean, which finishActivity then reads, so finishActivity needs a
 * prior successful rename. sendChange toggles the right-hand button and its colour.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.ModifyGroupNameBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.ICreateGroupNameModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.CreateGroupNameModelImpl;
import com.valteren.newchat.view.ICreateGroupNameView;
import com.valteren.newchat.widget.CustomDialog;

public class CreateGroupNamePresenter extends BasePresenterImpl<ICreateGroupNameView> {
    private ICreateGroupNameModel groupNameModel = new CreateGroupNameModelImpl(getContext());
    private ModifyGroupNameBean mBean;

    public CreateGroupNamePresenter(Context context) {
        super(context);
    }

    /**
     * 初始化参数
     */
    public void initData() {
        // Types 1 and 2 prefill the input with the current group name and label the button ensure;
        // any other type only labels it next.
        if (getView().getGroupType() == 1) {
            getView().setTitleName(R.string.text_alter_group_name);
            getView().setTopBarBtnClick(R.string.text_ensure);
            getView().setGroupNameContent(getView().getGroupName());
        } else if (getView().getGroupType() == 2) {
            getView().setTitleName(R.string.text_alter_discusstion_group_name);
            getView().setTopBarBtnClick(R.string.text_ensure);
            getView().setGroupNameContent(getView().getGroupName());
        } else {
            getView().setTopBarBtnClick(R.string.text_next);
        }
    }


    public void onClick() {
        // -1 means creating a group; every other type takes the rename path after an empty-name
        // check.
        if (getView().getGroupType() != -1) {
            if (TextUtils.isEmpty(getView().getGroupNameContent())) {
                getView().showFailing(getString(R.string.text_group_name_null));
            } else {
                updateGroupUserName();
            }
        } else {
            jumpChooseUserActivity();
        }
    }

    /**
     * 建群时跳转
     */
    private void jumpChooseUserActivity() {
        if (TextUtils.isEmpty(getView().getGroupNameContent())) {
            // An empty name shows a prompt dialog and the screen stays open.
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_please_input_group_name, true);
        } else {
            Bundle bundle = new Bundle();
            // The member-choosing screen receives isAdd=true and the typed name under groupName.
            bundle.putBoolean("isAdd", true);
            bundle.putString("groupName", getView().getGroupNameContent());
            getView().jumpChooseUserActivity(bundle);
        }
    }

    /**
     * 修改群名称
     */
    public void updateGroupUserName() {
        // Sends the current itcode, group id and typed name; a failure shows the server message
        // and keeps the screen open.
        groupNameModel.modifyGroupName(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(), getView().getGroupNameContent(), new OnResponseListener<ModifyGroupNameBean>() {
            @Override
            public void onSuccess(ModifyGroupNameBean bean) {
                mBean = bean;
                finishActivity();
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    /**
     * 结束当前页面
     */
    public void finishActivity() {
        // The view gets the name from the server's response, not the typed text; mBean is set only
        // in the rename success callback.
        getView().finishActivity(mBean.getName());
    }


    public void sendChange(boolean enable) {
        // Enabled uses colour c_06b569 and disabled uses c_999999; the click state and the colour
        // always change together.
        if (enable) {
            getView().setRightClickEnable(true);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_06b569));
        } else {
            getView().setRightClickEnable(false);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_999999));
        }
    }
}
