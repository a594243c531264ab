/*
 * Popup menu adapter shared by grid and list layouts; each item binds its icon into iv_icon and
 * its name into tv_title, so both layouts need those two ids.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MenuBean;

import java.util.List;

/**
 * 弹出菜单：图标加文字。网格（群聊顶部菜单）和列表（我的群组菜单）共用。
 */
public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public MenuAdapter(int layoutResId, @Nullable List<MenuBean> menuList) {
        super(layoutResId, menuList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setImageResource(R.id.iv_icon, item.getImageResId());
        helper.setText(R.id.tv_title, item.getName());
    }
}
