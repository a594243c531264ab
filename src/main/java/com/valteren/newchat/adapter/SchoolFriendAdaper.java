package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Lists classmates with name, enterprise and avatar, plus a check icon per row. The isAdd flag
 * passed to the constructor decides once whether the icon is shown, and each bean's select flag
 * picks its image.
 */
public class SchoolFriendAdaper extends BaseQuickAdapter<SameClassBean, BaseViewHolder> {

    /**
     * Fixed at construction; true shows the check icon on every row, false hides it.
     */
    private boolean mIsAdd = false;

    public SchoolFriendAdaper(int layoutResId, @Nullable List<SameClassBean> data, boolean isAdd) {
        super(layoutResId, data);
        this.mIsAdd = isAdd;
    }

    @Override
    protected void convert(BaseViewHolder helper, SameClassBean item) {
        // Visibility is set in both branches because row views are reused.
        if (mIsAdd) {
            helper.setVisible(R.id.iv_choose, true);
        }else {
            helper.setVisible(R.id.iv_choose, false);
        }


        helper.setText(R.id.tv_title, item.getUserNameEn());
        helper.setText(R.id.tv_detail, item.getEnterprise());

        LoadImage.displayCircle(mContext,item.getFace(), Constants.USER_DEFAULT,(ImageView) helper.getView(R.id.iv_head));
        // Selected rows show calendar_rio and the others calendar_rio02, whether or not the icon
        // is visible.
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio);
        } else {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio02);
        }
    }
}
