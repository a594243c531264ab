/*
 * Binds a letter-sorted friend list used for sharing. Each row shows the user name and a circular
 * face. A letter header appears only on the first row of each letter group, found by comparing the
 * row index with getPositionForSection of the row's own section.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * description：分享朋友的适配器
 * <p>
 */
public class ShareFriendAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder>
        implements SectionIndexer {

    public ShareFriendAdapter(int layoutResId, @Nullable List<AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean item) {
        // Layout position counts header views, so they are subtracted before indexing mData.
        int position = helper.getLayoutPosition() - getHeaderViewsCount();
        int section = getSectionForPosition(position);
        //是否带有字母表索引
        if (position == getPositionForSection(section)) {
            helper.setVisible(R.id.tv_letter, true);
            helper.setText(R.id.tv_letter, mData.get(position).getLetters());
        } else {
            helper.setVisible(R.id.tv_letter, false);
        }
        //昵称
        helper.setText(R.id.tv_title, mData.get(position).getUserName());
        //头像
        LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT,
                (ImageView) helper.getView(R.id.iv_head));
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Returns the first data index whose uppercased initial equals sectionIndex, or -1.
        for (int i = 0; i < (getItemCount() - getHeaderLayoutCount()); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Raw first character of letters, not uppercased.
        return mData.get(position).getLetters().charAt(0);
    }
}
