/*
 * Draws member tiles for a group chat settings grid, sizing each avatar from the screen width. A
 * GroupUserBean with resId 0 is a real member whose face URL is loaded, with a grey name. A
 * non-zero resId is an action tile drawn from that local resource. The add action's label is
 * green, and any other action tile's label is lighter grey.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.util.List;

public class GroupChatSettingAdapter extends BaseQuickAdapter<GroupUserBean, BaseViewHolder> {
    public GroupChatSettingAdapter(int layoutResId, @Nullable List<GroupUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserBean item) {
        helper.setText(R.id.tv_name,item.getUserName());
        int width = DisplayUtil.getScreenDispaly(mContext)[0];
        ImageView iv_head = helper.getView(R.id.iv_head);
        // Integer math runs left to right. For a 1080px-wide screen: 1080/6=180, ×4=720, /5=144,
        // so the avatar is 144px square, four fifths of a sixth of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 6 * 4 / 5, width / 6 * 4 / 5);
        iv_head.setLayoutParams(params);
        // resId 0 marks an ordinary member. Tiles with a resource id are actions rather than
        // users.
        if(item.getResId()==0){
            LoadImage.displayCircle(mContext,item.getFace(),Constants.getUserDefaultHead(true),iv_head);
            helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.c_666666));
        }else{
            // The resource id is passed as both image and placeholder, so the tile shows the same
            // icon either way.
            LoadImage.displayCircle(mContext,item.getResId(),item.getResId(),iv_head);
            if(item.getResId()==R.mipmap.icon_group_add){
                helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.c_06b569));
            }else{
                helper.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.c_999999));
            }
        }
    }
}
