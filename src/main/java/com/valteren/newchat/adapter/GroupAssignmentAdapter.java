/*
 * Binds group members into a paged list, showing a circular avatar and the user's name for each
 * row.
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

import java.util.List;

/**
 * 群成员列表（分页加载）：头像和姓名。
 */
public class GroupAssignmentAdapter extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {

    public GroupAssignmentAdapter(int layoutResId, @Nullable List<GroupUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserBean item) {
        // A null face falls back to the default user image, and that same image serves as the
        // placeholder in both branches.
        if (item.getFace() != null) {
            LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        } else {
            LoadImage.displayCircle(mContext, Constants.USER_DEFAULT, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        }
        // The row shows the name from getUserNameEn.
        helper.setText(R.id.tv_username, item.getUserNameEn());
    }
}
