/*
 * Lists group members with a round avatar, name and enterprise, and marks each one as chosen or
 * not chosen. A member counts as chosen when its user id is a key in userMap. The adapter never
 * adds or removes keys itself: callers change the map through getUserMap, and the marks update
 * only on the next bind.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDelUserAdapter1 extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {

    /**
     * Keyed by user id, and only the presence of a key matters. A duplicate id can occupy just one
     * entry.
     */
    private Map<String, GroupUserBean> userMap = new HashMap<>();

    public GroupDelUserAdapter1(int layoutResId, @Nullable List<GroupUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupUserBean item) {
        LoadImage.displayCircle(mContext, item.getFace() , Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
       helper.setText(R.id.tv_title, item.getUserNameEn());
       helper.setText(R.id.tv_intro, item.getEnterprise());
        // Both branches set the icon because recycled rows would otherwise keep the previous
        // member's mark.
        if (userMap.containsKey(item.getUserId())) {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio);
        }else {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio02);
        }

    }


    /**
     * Returns the field itself, so a caller's edits are exactly what convert reads on the next
     * bind.
     */
    public Map<String, GroupUserBean> getUserMap() {
        return userMap;
    }

}
