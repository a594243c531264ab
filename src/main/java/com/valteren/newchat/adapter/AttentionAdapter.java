/*
 * Binds each user to a row showing name, company and a round avatar, plus a status icon that
 * reflects whether the user is a friend. Taps on that icon are reported through the adapter's
 * child-click listener rather than the row click.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    public AttentionAdapter(int layoutResId, @Nullable List<FansBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        // Only the row at layout position 0 shows the divider line.
        helper.setVisible(R.id.line,helper.getLayoutPosition()==0);
        helper.setText(R.id.tv_title, item.getUserNameEn());
        helper.setText(R.id.tv_detail, item.getEnterprise());
        // The fallback head is chosen by comparing the sex field with the localized "men" string
        // resource, so a match gets the male default image.
        LoadImage.displayCircle(mContext, item.getFace(), Constants.getUserDefaultHead(item.getSex().equals(mContext.getResources().getString(R.string.text_men)))  , (ImageView) helper.getView(R.id.iv_head));
        // Both branches set the icon, so a recycled row never keeps the previous user's status.
        if (item.isFriend()) {
            helper.setImageResource(R.id.iv_status, R.mipmap.icon_yiguanzhu);
        } else {
            helper.setImageResource(R.id.iv_status, R.mipmap.icon_attention_small);
        }
        helper.addOnClickListener(R.id.iv_status);
    }
}
