package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Lists service accounts with name, a localized type label and a photo, and implements
 * SectionIndexer for jumping by first letter. getPositionForSection scans the list for the first
 * entry whose letters field starts with the given character, while getSectionForPosition reports
 * an entry's first character as its section.
 */
public class SchoolServiceAdapter extends BaseQuickAdapter<SchoolServiceBean, BaseViewHolder> implements
        SectionIndexer {

    public SchoolServiceAdapter(int layoutResId, @Nullable List<SchoolServiceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolServiceBean item) {

        // Only the row at layout position 0 shows the divider line.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_detail, getServiceType(item.getType()));
        // An empty photo skips loading and shows the default image instead.
        if (!TextUtils.isEmpty(item.getPhoto())) {
            LoadImage.display(mContext, item.getPhoto(), Constants.USER_DEFAULT,(ImageView) helper.getView(R.id.iv_head));
        } else {
            LoadImage.display(mContext, Constants.USER_DEFAULT, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        }
    }

    /**
     * Maps "global" to the special service label and "private" to the private label; any other
     * value, including an unknown one, gets the public label.
     */
    private String getServiceType(String str) {

        String type;

        if (str.equals("global")) {
            type = mContext.getResources().getString(R.string.text_special_service_number);
        } else if (str.equals("private")) {
            type = mContext.getResources().getString(R.string.text_private_service_number);
        } else {
            type = mContext.getResources().getString(R.string.text_public_service_number);
        }

        return type;
    }


    @Override
    public Object[] getSections() {
        // Returns no section labels, so only the two position mappings below carry information.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans in data order and compares the upper-cased first letter with sectionIndex as a
        // character code: 65 matches an entry starting with "a" or "A". It returns -1 when no
        // entry matches.
        for (int i = 0; i < getItemCount() - getHeaderLayoutCount(); i++) {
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
        // Returns the first character's code as stored, not upper-cased; letters "b..." give 98.
        return mData.get(position).getLetters().charAt(0);
    }
}
