/*
 * Renders contact rows grouped under letter headers. A row shows its header only if it is the
 * first item in mData whose letters begin with the same character. The SectionIndexer methods find
 * that item and use that character's code as the section number.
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

public class AddressListAdapter extends BaseQuickAdapter<AddressListBean, BaseViewHolder> implements SectionIndexer{


    public AddressListAdapter(int layoutResId, @Nullable List<AddressListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean item) {
        // Subtracting the header views turns the layout position into an index into mData.
        int position = helper.getLayoutPosition() - getHeaderViewsCount();
        int section = getSectionForPosition(position);
        // With letters A, A, B, the second A falls in section 'A', whose first position is 0, so
        // its header is hidden.
        if(position == getPositionForSection(section)){
            helper.setVisible(R.id.tv_letter,true);
            helper.setText(R.id.tv_letter,item.getLetters());
        }else{
            helper.setVisible(R.id.tv_letter,false);
        }
        helper.setText(R.id.tv_title,item.getUserName());
        helper.setText(R.id.tv_detail,item.getEnterprise());
        LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int section) {
        // The bound leaves out header and footer rows, so i indexes mData; -1 comes back when no
        // item begins with the character.
        for (int i = 0; i < getItemCount() - getHeaderLayoutCount() - getFooterLayoutCount(); i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return mData.get(position).getLetters().charAt(0);
    }
}
