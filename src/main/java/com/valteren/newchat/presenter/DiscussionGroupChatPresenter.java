/*
 * Chat presenter for discussion groups. It extends the inherited chat menu with a send-file entry,
 * and it packs the view's group type and room id into a Bundle for the group settings screen.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.view.IDiscussionGroupChatView;

import java.util.List;

public class DiscussionGroupChatPresenter extends ChatPresenter<IDiscussionGroupChatView> {

    /**
     * groupResId and groupStrId are parallel: the same index pairs an icon with its label. Only
     * index 2, the file entry, is read here.
     */
    int[] groupResId = new int[]{R.mipmap.type_btn_pick_photo,
            R.mipmap.type_btn_take_photo, R.mipmap.type_btn_zhantie_default};

    int[] groupStrId = new int[]{R.string.text_send_photo, R.string.text_camera,
            R.string.text_send_file};

    public DiscussionGroupChatPresenter(Context context) {
        super(context);
    }

    /**
     * The chat menu plus the send-file entry; photo and camera are in the chat menu already.
     */
    @Override
    protected List<MenuBean> getMenuList() {
        // The list returned by super must accept add, because the file entry is appended to it.
        List<MenuBean> mItems = super.getMenuList();
        mItems.add(new MenuBean(groupResId[2], getContext().getResources().getString(groupStrId[2])));
        return mItems;
    }


    public void jumpGroupChatSettingActivity() {
        // Values are read from the view at call time, so they reflect the currently open room.
        Bundle bundle = new Bundle();
        bundle.putInt("groupType", getView().getGroupType());
        bundle.putString("roomId", getView().getRoomId());
        getView().jumpGroupChatSettingActivity(bundle);
    }

}
