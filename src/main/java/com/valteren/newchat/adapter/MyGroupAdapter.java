/*
 * Lists the user's groups, showing each group's name and a circular avatar loaded from its face,
 * with the default group icon resource passed to LoadImage as the fallback.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class MyGroupAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {
    private UserFaceHelper faceHelper;
    public MyGroupAdapter(int layoutResId, @Nullable List<MyGroupBean> data) {
        super(layoutResId, data);
        faceHelper= UserFaceHelper.getInstance(mContext);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        // Only the first row shows its divider; other rows hide it explicitly because row views
        // are recycled.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        helper.setText(R.id.tv_title, item.getName());
        LoadImage.displayCircle(mContext,item.getFace(), R.mipmap.icon_group_default,(ImageView)helper.getView(R.id.iv_head));
    }
}
