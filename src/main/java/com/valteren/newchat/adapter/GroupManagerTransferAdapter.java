/*
 * Binds group members into rows made of a round avatar and the user name, for choosing a member to
 * transfer to.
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

public class GroupManagerTransferAdapter extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {


    public GroupManagerTransferAdapter(int layoutResId, @Nullable List<GroupUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupUserBean item) {
        // With a face object, the avatar URL is its host joined to its fdfs_url with "/". Without
        // one, Constants.USER_DEFAULT serves as both the source and the placeholder.
        if (item.getFace() != null) {
            LoadImage.displayCircle(mContext, item.getFace().getHost() + "/" + item.getFace().getFdfs_url(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        } else {
            LoadImage.displayCircle(mContext, Constants.USER_DEFAULT, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        }

        helper.setText(R.id.tv_username, item.getUserNameEn());
    }

}
