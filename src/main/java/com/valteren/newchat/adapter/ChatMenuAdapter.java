/*
 * Grid adapter for the chat input menu; each cell binds only the item's icon resource into
 * iv_icon.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MenuBean;

import java.util.List;

/**
 * 聊天输入框下方的功能菜单（语音、相册、拍照…），每格只有一个图标。
 */
public class ChatMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {

    public ChatMenuAdapter(int layoutResId, @Nullable List<MenuBean> menuList) {
        super(layoutResId, menuList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        // No text is bound here, so a MenuBean name is ignored in this grid.
        helper.setImageResource(R.id.iv_icon, item.getImageResId());
    }
}
