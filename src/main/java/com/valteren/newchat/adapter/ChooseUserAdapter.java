/*
 * Lists ChooseUserBean entries grouped by their letters field. A letter header appears only on the
 * first row of each group. Selection lives in userMap, keyed by user id, which callers reach
 * through getUserMap and edit directly. convert draws the check icon from map membership, so
 * callers must refresh rows after changing the map. Section numbers are character codes rather
 * than indexes.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ChooseUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseUserAdapter extends BaseQuickAdapter<ChooseUserBean, BaseViewHolder>
        implements SectionIndexer {
    /**
     * Selected users keyed by getUserId. Presence of a key alone marks a row as checked. Adding
     * the same id twice simply replaces the entry.
     */
    private Map<String, ChooseUserBean> userMap = new HashMap<>();


    public ChooseUserAdapter(int layoutResId, @Nullable List<ChooseUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // The base class runs convert first. The letter header is then set on top of the bound
        // row.
        super.onBindViewHolder(holder, positions);
        int section = getSectionForPosition(positions);
        // For example, letters "B" gives section 66. If the first item starting with 'B' sits at
        // this position, the header shows "B"; later 'B' rows hide it.
        if (positions == getPositionForSection(section)) {
            holder.setVisible(R.id.tv_letter, true);
            holder.setText(R.id.tv_letter, mData.get(positions).getLetters());
        } else {
            holder.setVisible(R.id.tv_letter, false);
        }

    }


    @Override
    protected void convert(BaseViewHolder helper, ChooseUserBean item) {
        helper.setText(R.id.tv_title, item.getUserNameEn());
        LoadImage.displayCircle(mContext,
                item.getFace(),
                Constants.getUserDefaultHead( true),
                (ImageView) helper.getView(R.id.iv_head));
        // Membership is checked on every bind, so the icon follows the map's current contents.
        if (userMap.containsKey(item.getUserId())) {
            helper.setImageResource(R.id.iv_choose, R.mipmap.icon_check_green);
        } else {
            helper.setImageResource(R.id.iv_choose, R.mipmap.icon_check_gary);
        }
    }

    public Map<String, ChooseUserBean> getUserMap() {
        return userMap;
    }

    @Override
    public Object[] getSections() {
        // Returns no section labels. Lookup works only through the two position/section methods
        // below.
        return new Object[0];
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // A linear scan, so finding a section's first row costs time proportional to the list
        // size. It returns -1 when no item starts with that character.
        for (int i = 0; i < getItemCount() - getHeaderLayoutCount(); i++) {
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
        // Returns the raw char code of the first letter, not an index into getSections.
        return mData.get(position).getLetters().charAt(0);
    }
}
