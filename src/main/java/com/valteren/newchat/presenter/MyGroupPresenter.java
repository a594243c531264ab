/*
 * Backs a group list screen. It first asks the view for runtime permission, then fetches the
 * user's groups from the group model with a loading indicator around the call. It also builds the
 * screen's drop-down menu, dimming the top bar and background while the popup is open and
 * restoring them on dismiss. Menu picks and group taps become navigation requests on the view. The
 * view performs every screen change; the presenter only decides what to show and which bundle to
 * send.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.MenuAdapter;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.model.IMyGroupModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.MyGroupModelImpl;
import com.valteren.newchat.view.IMyGroupView;

import java.util.ArrayList;
import java.util.List;

public class MyGroupPresenter extends BasePresenterImpl<IMyGroupView> {
    private IMyGroupModel myGroupModel;

    public MyGroupPresenter(Context context) {
        super(context);
        myGroupModel = new MyGroupModelImpl(getContext());
    }

    /**
     * 获取群组列表
     */
    public void getMyGroupList() {

        // The fetch runs only after permission is granted. On denial nothing happens, and no
        // loading indicator is shown.
        getView().requestRunPermisssion(new IPermissionListener() {
            @Override
            public void onGranted() {
                getView().showLoading();
                myGroupModel.getMyGroupList(Constants.getUserInfo("itcode", getContext()),
                        new OnResponseListener<List<MyGroupBean>>() {
                            @Override
                            public void onSuccess(List<MyGroupBean> bean) {
                                // Both outcomes hide the indicator, so it is taken down whichever
                                // reply arrives.
                                getView().hideLoading();
                                getView().setListData(bean);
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
     * 跳转群聊
     */
    public void jumpGroupChatActivity(MyGroupBean bean) {

        Bundle bundle = new Bundle();
        // The group id fills both recvId and roomId, so the chat screen gets the same value under
        // either key.
        bundle.putString("recvId", bean.getGroupId());
        bundle.putString("roomId", bean.getGroupId());
        bundle.putString("title", bean.getName());

        getView().jumpGroupChatActivity(bundle);
    }

    /**
     * 弹出popwindows
     */
    public void showPopupwindos(View view) {
        //背景变成灰色
        getView().setTopbarBackgroundColor(getContext().getResources().getColor(R.color.color_c8c8c8));
        // The 0.5 dim and the grey top bar set here are undone only by the dismiss listener in
        // getPopupWindows, which resets them to 0 and white.
        getView().setBackgroundColor(0.5f);

        View mView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popwindows_list, null);
        RecyclerView rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setLayoutManager(layoutManager);

        MenuAdapter mAdapter = new MenuAdapter(R.layout.item_message_menu, getMenuList());
        rv_list.setAdapter(mAdapter);

        // The popup is already shown inside getPopupWindows before the click listener below is
        // attached.
        final PopupWindow mPopupWindow = getPopupWindows(mView, view);

        //条目点击示间
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first fires the dismiss listener, so the dim is cleared before
                // navigating.
                mPopupWindow.dismiss();
                // Positions follow the order built in getMenuList: 0 is the first entry and opens
                // search with type search_group, and 1 is the create entry. Reordering the menu
                // needs the same change here.
                switch (position) {
                    case 0://搜索群
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "search_group");
                        getView().jumpSearchActivity(bundle);
                        break;
                    case 1://创建群组
                        getView().jumpCreateGroupNameActivity();
                        break;
                }
            }
        });
    }

    /**
     * 获取popwindows
     */
    private PopupWindow getPopupWindows(View view, View anchorView) {
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable lets outside touches and the back key dismiss the popup on older
        // Android versions. Together with the focusable and outside-touchable settings, tapping
        // elsewhere closes it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.update();
        // Drops the popup below the anchor, shifted 15 pixels down.
        mPopupWindow.showAsDropDown(anchorView, 0, 15);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getView().setTopbarBackgroundColor(getContext().getResources().getColor(R.color.white));
                getView().setBackgroundColor(0f);
                mPopupWindow.dismiss();
            }
        });
        return mPopupWindow;
    }

    /**
     * 获取菜单项
     */
    private List<MenuBean> getMenuList() {
        // The order here fixes the positions the click handler switches on.
        List<MenuBean> mItems = new ArrayList<>();
        MenuBean item1 = new MenuBean(R.mipmap.icon_add_group, getContext().getResources().getString(R.string.text_join_team_group));
        MenuBean item2 = new MenuBean(R.mipmap.icon_create_group, getContext().getResources().getString(R.string.text_create_team_group));

        mItems.add(item1);
        mItems.add(item2);

        return mItems;
    }

    /**
     * 创建群聊
     */
    public void jumpCreateGroupNameActivity() {
        getView().jumpCreateGroupNameActivity();
    }
}
