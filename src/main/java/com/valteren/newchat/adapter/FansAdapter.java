/*
 * Lists fans or followed users with name, company and a circular avatar. The placeholder head is
 * chosen by comparing the user's sex with the text_men string. A divider is shown only on the
 * first row. In attention mode each row shows a follow icon that is clickable through the base
 * adapter's child click listener. The icon image reflects whether the user is already a friend.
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

/**
 * 粉丝/关注的人的列表
 */
public class FansAdapter extends BaseQuickAdapter<FansBean,BaseViewHolder> {
    /**
     * Fixed at construction. It controls whether the follow icon is shown and whether its click
     * listener is attached.
     */
    private boolean isAttention;
    public FansAdapter(int layoutResId, @Nullable List<FansBean> data,boolean isAttention) {
        super(layoutResId, data);
        this.isAttention=isAttention;
    }


    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        helper.setText(R.id.tv_name, item.getUserName());
        helper.setText(R.id.tv_detail, item.getEnterprise());
        // getSex must be non-null, since equals is called on it. Any value other than the text_men
        // string selects the non-male default head.
        LoadImage.displayCircle(mContext,
                item.getFace(),
                Constants.getUserDefaultHead( item.getSex().equals(mContext.getResources().getString(R.string.text_men))),
                (ImageView) helper.getView(R.id.iv_head));
        helper.setVisible(R.id.line,helper.getLayoutPosition()==0);

        if(isAttention){
          helper.setVisible(R.id.iv_attention,true);
            // Registering the child click here lets the hosting screen handle follow taps in its
            // item child click callback.
            helper.addOnClickListener(R.id.iv_attention);
        }else{
            helper.setVisible(R.id.iv_attention,false);
        }

        // The image is set even when the icon is hidden, so switching modes needs no extra bind
        // logic.
        if(item.isFriend()){
           helper.setImageResource(R.id.iv_attention,R.mipmap.icon_yiguanzhu);
        }else{
            helper.setImageResource(R.id.iv_attention,R.mipmap.icon_attention_small);
        }


    }
}
