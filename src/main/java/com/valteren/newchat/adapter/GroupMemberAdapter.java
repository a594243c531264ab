/*
 * Binds group members into rows with an avatar, a name and a status label. The owner's user id,
 * passed to the constructor, is compared with each row's user id to pick the owner label.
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

public class GroupMemberAdapter extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {

    private String owner;

    public GroupMemberAdapter(int layoutResId, @Nullable List<GroupUserBean> data, String owner) {
        super(layoutResId, data);
        this.owner = owner;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final GroupUserBean item) {
        // The divider view is shown only on the row at layout position 0 and hidden on all others.
        helper.setVisible(R.id.line, helper.getLayoutPosition() == 0);
        if (item.getFace() != null) {
            // Loads the face's fdfs_url_s and uses Constants.getUserDefaultHead(true) as the
            // placeholder. The same default image is also used when the face is null.
            LoadImage.display(mContext, item.getFace().getFdfs_url_s(), Constants.getUserDefaultHead(true), (ImageView) helper.getView(R.id.iv_head));
        } else {
            LoadImage.display(mContext, Constants.getUserDefaultHead(true), Constants.getUserDefaultHead(true), (ImageView) helper.getView(R.id.iv_head));
        }

        helper.setText(R.id.tv_username, item.getUserNameEn());
        // The admin check runs first, so a member who is both admin and owner shows the
        // administrator label. Everyone else gets an empty label, which also clears any text left
        // by a recycled row.
        if (item.isAdmin()) {
            helper.setText(R.id.tv_status,R.string.text_administrator);
        } else if (item.getUserId().equals(owner)) {
            helper.setText(R.id.tv_status,R.string.text_group_owner);
        }else{
            helper.setText(R.id.tv_status,"");
        }

    }
}
