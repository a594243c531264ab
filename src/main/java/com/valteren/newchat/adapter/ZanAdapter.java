/*
 * Shows the avatars of users who liked a home-page post. setData stores the post and loads its
 * like list, and convert draws each liker's face, looking it up in the stored post unless the
 * liker is the current user.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.HomeLikeBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ZanAdapter extends BaseQuickAdapter<HomeLikeBean, BaseViewHolder> {

    /**
     * Must be set through setData before any row binds, since convert reads faces from it.
     */
    private HomePageBean mBean;

    public ZanAdapter(int layoutResId, @Nullable List<HomeLikeBean> data) {
        super(layoutResId, data);
    }

    public void setData(HomePageBean bean) {
        mBean = bean;
        super.setNewData(bean.getLike_list());
    }

    @Override
    public int getItemCount() {
        // Counts only data items, so header, footer and empty views are never included.
        return mData == null ? 0 : mData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeLikeBean item) {
        // The row at layout position 10 shows the full like-list size followed by "..." instead of
        // a face, e.g. 25 likes gives "25\n...".
        if (helper.getLayoutPosition() == 10) {
            helper.setVisible(R.id.ll_layout, true);
            helper.setText(R.id.tv_count, String.format("%d\n...", mData.size()));
        } else {
            // The current user's own face comes from locally stored user info rather than from the
            // post.
            if (item.getCust_id().equals(Constants.getUserInfo("itcode", mContext))) {
                LoadImage.displayCircle(mContext, Constants.getUserInfo("picture_min", mContext),
                        Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
            }else {
                //头像
                LoadImage.displayCircle(mContext, mBean.get_face(item.getCust_id()), Constants.USER_DEFAULT,
                        (ImageView) helper.getView(R.id.iv_head));
            }
            helper.setVisible(R.id.ll_layout, false);
        }
    }

}
