/*
 * Binds MyGroupBean rows with the group name and a circular group avatar. The group placeholder
 * icon is used when the face is missing. A divider appears only on the row at layout position 0.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {
    public GroupAdapter(int layoutResId, @Nullable List<MyGroupBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        // Set on both branches so a recycled holder does not keep a stale divider.
        if(helper.getLayoutPosition()==0){
            helper.setVisible(R.id.line,true);
        }else{
            helper.setVisible(R.id.line,false);
        }
        helper.setText(R.id.tv_title, item.getName());
        // icon_group_default is both placeholder and error image for groups without a face.
        LoadImage.displayCircle(mContext,item.getFace(),R.mipmap.icon_group_default,
                (ImageView) helper.getView(R.id.iv_head));

    }
}
