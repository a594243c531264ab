/*
 * Backs a friend picker that can add the chosen users to an existing group, create a group or
 * discussion, or, when sharing, return the create-group JSON to the caller. getMyFriend loads
 * friends after a permission check, drops existing group members, assigns index letters and sorts
 * by pinyin; filterData then narrows that cached list. onItemClick and onItemAddUserClick keep two
 * records of the selection in step: mAddUserItems, an ordered list of beans used for naming and
 * the empty check, and the user adapter's map keyed by user id, used by getList to build the
 * member list. verify reads both, decides group type and name, and dispatches. sendChange enables
 * the top-right action only while something is selected.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.bean.BaseBean;
import com.valteren.newchat.bean.ChooseUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IChooseUserOldModel;
import com.valteren.newchat.model.IGroupChatSettingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ChooseUserOldModelImpl;
import com.valteren.newchat.model.impl.GroupChatSettingModelImpl;
import com.valteren.newchat.tool.PinyinComparator;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.PinyinUtils;
import com.valteren.newchat.view.IChooseUserOldView;
import com.valteren.newchat.widget.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择好友列表
 */

public class ChooseUserOldPresenter extends BasePresenterImpl<IChooseUserOldView> {

    /**
     * Friends from the last successful load, minus current group members. filterData always
     * filters this list, not the one currently shown.
     */
    private List<ChooseUserBean> mItems = new ArrayList<>();

    /**
     * Built by verify and read later in createGroup's success callback as the chat title.
     */
    String groupName = "";
    private IChooseUserOldModel chooseUserModel;
    private IGroupChatSettingModel groupDetailModel;
    private PinyinComparator pinyinComparator;
    /**
     * Either "discussion" or "group". It is set in verify and read asynchronously by createGroup,
     * and it keeps its value between verify calls.
     */
    private String groupType = "discussion";

    public ChooseUserOldPresenter(Context context) {
        super(context);
        chooseUserModel = new ChooseUserOldModelImpl(getContext());
        groupDetailModel = new GroupChatSettingModelImpl(getContext());
        pinyinComparator = new PinyinComparator();
    }


    public void getMyFriend() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                chooseUserModel.getMyFriend(Constants.getUserInfo("itcode", getContext()), getView().getGroupId(), new OnResponseListener<List<ChooseUserBean>>() {
                    @Override
                    public void onSuccess(List<ChooseUserBean> bean) {
                        // Replaces any earlier contents, skipping users flagged as already in the
                        // group.
                        mItems.clear();
                        for (ChooseUserBean item : bean) {
                            if (!item.isIs_group_user()) {
                                mItems.add(item);
                            }
                        }
                        // Index letters are assigned first, then the list is sorted in place; the
                        // view receives this same list object.
                        filledData(mItems);
                        Collections.sort(mItems, pinyinComparator);
                        getView().setListData(mItems);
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

    public void addGroupMember() {
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                getView().showLoading();
                // The member list comes from getList, so it also holds the friend id when one is
                // set.
                groupDetailModel.addGroupMember(Constants.getUserInfo("itcode",getContext()), getView().getGroupId(), "", getList(), new OnResponseListener() {
                    @Override
                    public void onSuccess(Object bean) {
                        getView().hideLoading();
                        // The success text is shown through the view's showFailing.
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

    private void createGroup() {
        // The request body is built from the current user, groupName, groupType and getList. On
        // success, bean.getMsg() serves as both recvId and roomId.
        chooseUserModel.createGroup(chooseUserModel.getCreateGroupJson(Constants.getUserInfo("itcode", getContext()), groupName, groupType, getList()), new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                Bundle bundle = new Bundle();
                bundle.putString("recvId", bean.getMsg());
                bundle.putString("roomId", bean.getMsg());
                bundle.putString("title", groupName);
                bundle.putBoolean("isHome", true);
                // groupType picks the chat screen to open. Afterwards the group-name screen is
                // closed if it is open, and this screen finishes.
                if (groupType.equals("group")) {
                    jumpGroupChatActivity(bundle);
                } else {
                    jumpDiscussionGroupChatActivity(bundle);
                }
                ActivityUtils.finishSingleActivityByClass(CreateGroupNameActivity.class);
                getView().finishActivity();
            }


            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);
            }
        });
    }

    public void verify() {
        // With no selection, only a prompt is shown and nothing is sent.
        if (mAddUserItems.size() == 0) {
            CustomDialog.showPromptDialog(getContext(), CustomDialog.StyleEnum.prompt, R.string.text_please_select_join_person, true);
        } else {
            groupName = "";
            // The name uses the first six selected users (indexes 0 to 5), each followed by a
            // comma unless exactly one is selected. For example, A and B give "A,B,", which then
            // gets the user's firstname appended as "A,B,Me"; a single A gives "AMe".
            for (int i = 0; i < mAddUserItems.size(); i++) {
                if (i <= 5) {
                    groupName = groupName + mAddUserItems.get(i).getUserNameEn();
                    if (mAddUserItems.size() != 1)
                        groupName = groupName + ",";
                }
            }
            // No intent bundle means a discussion, and so does a bundle with no group name, group
            // id or friend id. Any of them set means a group.
            if (getView().getIntentBundle() == null) {
                groupType = "discussion";
            } else {
                if (TextUtils.isEmpty(getView().getGroupName()) && TextUtils.isEmpty(getView().getGroupId()) && TextUtils.isEmpty(getView().getFriendId())) {
                    // With a bundle present and all three values empty, only a share flow sets
                    // discussion. Otherwise groupType keeps whatever the initial value or an
                    // earlier verify call left.
                    if(getView().getShare()){
                        groupType = "discussion";
                    }
                } else {
                    groupType = "group";
                }

            }
            // A group with a name from the view uses that name; every other case appends the
            // current user's firstname to the built list.
            if (groupType.equals("group") && !TextUtils.isEmpty(getView().getGroupName())) {
                groupName = getView().getGroupName();
            } else {
                groupName = groupName + Constants.getUserInfo("firstname", getContext());
            }
            // Names longer than 10 characters are cut to their first 10 plus "···". For example,
            // "Alice,Bob,Me" (12 characters) becomes "Alice,Bob,···".
            if (!TextUtils.isEmpty(groupName) && groupName.length() > 10) {
                groupName = groupName.substring(0, 10) + "···";
            }


            // A group id means adding members to that group. Without one, a share flow hands the
            // name and JSON back through finishActivity with no server call; otherwise a new group
            // is created.
            if (!TextUtils.isEmpty(getView().getGroupId())) {
                addGroupMember();
            } else {
                if(!getView().getShare()){
                    createGroup();
                }else {
                    getView().finishActivity(groupName, chooseUserModel.getCreateGroupJson(Constants.getUserInfo("itcode", getContext()), groupName, groupType, getList()).toJSONString());
                }
            }
        }
    }

    /**
     * Returns the user map's keys in its iteration order, plus the friend id if set. A friend id
     * that is also a map key appears twice.
     */
    private List<String> getList() {
        List<String> list = new ArrayList<>();
        for (String str : getView().getUserAdapter().getUserMap().keySet()) {
            list.add(str);
        }
        if (!TextUtils.isEmpty(getView().getFriendId())) {
            list.add(getView().getFriendId());
        }
        return list;
    }

    private List<ChooseUserBean> mAddUserItems = new ArrayList<>();

    /**
     * Taps on existing group members change nothing. For any other user, presence in the user map
     * decides between adding and removing, and the map and mAddUserItems are updated together. The
     * view is then given back the list that was passed in, which may be a filtered one.
     */
    public void onItemClick(List<ChooseUserBean> mItems, int position) {
        if (!mItems.get(position).isIs_group_user()) {
            if (!getView().getUserAdapter().getUserMap().containsKey(mItems.get(position).getUserId())) {
                mAddUserItems.add(mItems.get(position));
                getView().getUserAdapter().getUserMap().put(mItems.get(position).getUserId(), mItems.get(position));
            } else {
                if (mAddUserItems.contains(mItems.get(position))) {
                    mAddUserItems.remove(mItems.get(position));
                }
                if (getView().getUserAdapter().getUserMap().containsKey(mItems.get(position).getUserId())) {
                    getView().getUserAdapter().getUserMap().remove(mItems.get(position).getUserId());
                }
            }
        }
        // The right action is enabled exactly when at least one user is selected.
        sendChange(mAddUserItems.size()>0);
        getView().setListData(mItems);
        getView().setAddUserList(mAddUserItems);
    }

    /**
     * Removes the tapped user from both the map and mAddUserItems. Unlike onItemClick, it does not
     * refresh the main list.
     */
    public void onItemAddUserClick(List<ChooseUserBean> mItems, int position) {
        if (getView().getUserAdapter().getUserMap().containsKey(mItems.get(position).getUserId())) {
            getView().getUserAdapter().getUserMap().remove(mItems.get(position).getUserId());
        }
        if (mAddUserItems.contains(mItems.get(position))) {
            mAddUserItems.remove(mItems.get(position));
        }
        sendChange(mAddUserItems.size()>0);
        getView().setAddUserList(mAddUserItems);
    }


    private void jumpGroupChatActivity(Bundle bundle) {
        getView().jumpGroupChatActivity(bundle);
    }

    private void jumpDiscussionGroupChatActivity(Bundle bundle) {
        getView().jumpDiscussionGroupChatActivity(bundle);
    }


    /**
     * 为列表数据设置拼音首字母
     */
    private void filledData(List<ChooseUserBean> mItems){
        // Takes the first character of the pinyin of getUserNameEn and uppercases it. A to Z is
        // kept, anything else becomes "#"; for example, a pinyin starting with "z" gives "Z", and
        // one starting with a digit gives "#".
        for(int i=0; i<mItems.size(); i++){
            //汉字转换成拼音
            String pinyin = PinyinUtils.getInstance().getPinYin(mItems.get(i).getUserNameEn());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                mItems.get(i).setLetters(sortString.toUpperCase());
            }else{
                mItems.get(i).setLetters("#");
            }
        }
    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    public void filterData(String filterStr){
        // An empty filter shows the whole cached list, which is then sorted in place. Otherwise a
        // user matches when the name contains the filter, or when the pinyin first letters start
        // with it as typed, lowercased or uppercased. For example, first letters "ZS" match the
        // filter "zs" through the lowercase check.
        List<ChooseUserBean> filterDateList = new ArrayList<>();

        if(TextUtils.isEmpty(filterStr)){
            filterDateList = mItems;
        }else{
            filterDateList.clear();
            for(ChooseUserBean sortModel : mItems){
                String name = sortModel.getUserNameEn();
                if(name.indexOf(filterStr.toString()) != -1 || PinyinUtils.getInstance().getPinYinFirstLetter(name).startsWith(filterStr.toString())
                        || PinyinUtils.getInstance().getPinYinFirstLetter(name).toLowerCase().startsWith(filterStr.toString())
                        || PinyinUtils.getInstance().getPinYinFirstLetter(name).toUpperCase().startsWith(filterStr.toString())){
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        getView().setListData(filterDateList);
    }

    public void sendChange(boolean isSelect) {
        if (isSelect) {
            getView().setRightClickEnable(true);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_06b569));
        } else {
            getView().setRightClickEnable(false);
            getView().setRightTextColor(getContext().getResources().getColor(R.color.c_999999));
        }
    }

}
