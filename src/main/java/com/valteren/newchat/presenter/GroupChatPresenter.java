/*
 * Adds a top dropdown menu to the group chat screen, on top of the chat behaviour it inherits.
 * showPopupwindos flips the view's right icon to "up", inflates a three-column grid of three menu
 * entries and shows it as a popup under the anchor. A tap closes the popup, restores the "down"
 * icon and opens the notice, collect or settings screen with the room id in a Bundle. The settings
 * screen also gets the group type, either from the menu or through jumpGroupChatSettingActivity.
 * Menu order in getTopMenuList must match the positions handled in the click switch.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.MenuAdapter;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.view.IGroupChatView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * desc:群聊天带公告
 * </p>
 *
 */
public class GroupChatPresenter extends ChatPresenter<IGroupChatView> {

    public GroupChatPresenter(Context context) {
        super(context);
    }

    int[] groupResId = {R.mipmap.type_btn_pick_photo, R.mipmap.type_btn_take_photo};
    int[] groupStrId = {R.string.text_send_photo, R.string.text_camera};

    /**
     * The right icon shows "up" while the popup is open and goes back to "down" on item click or
     * on any dismissal.
     */
    public void showPopupwindos(View anchor) {
        getView().setRightImage(R.mipmap.config_up);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_popwindows_grid, null);
        RecyclerView rv_list = view.findViewById(R.id.rv_list);
        // Three columns, so the three menu entries share one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_list.setLayoutManager(gridLayoutManager);
        MenuAdapter mAdapter = new MenuAdapter(R.layout.item_menu_grid, getTopMenuList());
        rv_list.setAdapter(mAdapter);
        // getPopupWindows already shows the window; the click listener is attached after it is on
        // screen.
        PopupWindow mPopupWindow = getPopupWindows(view, anchor);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPopupWindow.dismiss();
                getView().setRightImage(R.mipmap.config_down);
                Bundle bundle = new Bundle();
                bundle.putString("roomId", getView().getRoomId());
                // Positions follow getTopMenuList order: 0 notice, 1 collect, 2 settings. Any
                // other position only closes the popup. Only settings receives groupType.
                switch (position) {
                    case 0:
                        getView().jumpGroupNotificationActivity(bundle);
                        break;
                    case 1:
                        getView().jumpGroupCollectActivity(bundle);
                        break;
                    case 2:
                        bundle.putInt("groupType", getView().getGroupType());
                        getView().jumpGroupChatSettingActivity(bundle);
                        break;
                }

            }
        });
    }

    /**
     * 设置
     */
    public void jumpGroupChatSettingActivity(){
        // Builds the same extras as menu position 2, so the settings screen gets the same data
        // from either path.
        Bundle bundle = new Bundle();
        bundle.putString("roomId", getView().getRoomId());
        bundle.putInt("groupType", getView().getGroupType());
        getView().jumpGroupChatSettingActivity(bundle);
    }

    private PopupWindow getPopupWindows(View view, View anchor) {
        final PopupWindow mPopupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.update();
        // Drops below the anchor, shifted down 15 pixels, at full width.
        mPopupWindow.showAsDropDown(anchor, 0, 15);

        // Restores the "down" icon however the popup closes, including outside touches that skip
        // the item click handler.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
                getView().setRightImage(R.mipmap.config_down);
            }
        });

        return mPopupWindow;
    }

    /**
     * List order sets the click positions handled in showPopupwindos; reordering items means
     * updating that switch.
     */
    private List<MenuBean> getTopMenuList() {
        List<MenuBean> mItems = new ArrayList<>();
        MenuBean item = new MenuBean(R.mipmap.icon_group_notify, getContext().getResources().getString(R.string.text_group_notice));
        MenuBean item1 = new MenuBean(R.mipmap.icon_group_collect, getContext().getResources().getString(R.string.text_group_collect));
        MenuBean item2 = new MenuBean(R.mipmap.icon_group_setting, getContext().getResources().getString(R.string.text_group_set));
        mItems.add(item);
        mItems.add(item1);
        mItems.add(item2);
        return mItems;
    }

}
