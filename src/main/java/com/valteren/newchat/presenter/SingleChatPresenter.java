/*
 * Supplies the single-chat screen's attachment menu and opens its settings screen. The menu holds
 * one MenuBean per icon in userResId, with no label. Building the menu also sets the top bar title
 * from the view.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.view.ISingleChatView;

import java.util.ArrayList;
import java.util.List;

public class SingleChatPresenter extends ChatPresenter<ISingleChatView> {

    /**
     * The order of this array is the order of the menu items.
     */
    int[] userResId = new int[]{R.mipmap.icon_voice,R.mipmap.icon_photo, R.mipmap.icon_take_photo,
            R.mipmap.icon_collection, R.mipmap.icon_face};

    public SingleChatPresenter(Context mContext) {
        super(mContext);
    }
    @Override
    protected List<MenuBean> getMenuList() {
        getView().setTopBarTitle(getView().getTitleName());
        List<MenuBean> mItems = new ArrayList<>();
        for (int i = 0; i < userResId.length; i++) {
            MenuBean item = new MenuBean(userResId[i], null);
            mItems.add(item);
        }
        return mItems;
    }

    public void jumpChatPersionSettingActivity(){
        Bundle bundle = new Bundle();
        // Both keys carry the room id.
        bundle.putString("friendId",getView().getRoomId());
        bundle.putString("roomId",getView().getRoomId());
        getView().jumpChatPersionSettingActivity(bundle);
    }

}
