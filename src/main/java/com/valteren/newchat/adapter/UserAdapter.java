/*
 * Binds user rows with a follow button. Each row shows name, department and a circular face whose
 * fallback head depends on sex. The status icon reflects whether the user is already a friend.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.UserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class UserAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

    public UserAdapter(int layoutResId, @Nullable List<UserBean> data) {
        super(layoutResId, data);
    }

    /**
     * The fallback head is chosen by comparing sex with the localized text_men string, so a match
     * depends on the device language. sex must not be null.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        //是否隐藏线
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        //昵称
        helper.setText(R.id.tv_title, item.getUserName());
        //职位
        helper.setText(R.id.tv_detail, item.getDepartment());
        //头像
        LoadImage.displayCircle(mContext, item.getFace(),
                Constants.getUserDefaultHead(item.getSex().equals(mContext.getResources().getString(R.string.text_men))),
                (ImageView) helper.getView(R.id.iv_head));
        //按钮
        if (item.isFriend()) {
            // Friends get the followed icon; everyone else gets the follow icon.
            helper.setImageResource(R.id.iv_status, R.mipmap.icon_yiguanzhu);
        } else {
            helper.setImageResource(R.id.iv_status, R.mipmap.icon_attention_small);
        }
        // Taps on the status icon go to the adapter's child click listener instead of the row
        // click.
        helper.addOnClickListener(R.id.iv_status);
    }
}
