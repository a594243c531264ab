/*
 * Lists the users who liked a post with name, enterprise and avatar. setData keeps the whole
 * PraiseBean and shows its like list, and convert looks up each row's avatar in that bean by
 * customer id.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.PraiseBean;
import com.valteren.newchat.bean.PraiseUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class PraiseAdapter extends BaseQuickAdapter<PraiseUserBean, BaseViewHolder> {

    private PraiseBean mBean;

    public PraiseAdapter(int layoutResId, @Nullable List<PraiseUserBean> data) {
        super(layoutResId, data);
    }

    public void setData(PraiseBean bean) {
        // The bean is assigned before setNewData, so rows rebound by the refresh already read
        // faces from the new bean.
        mBean = bean;
        super.setNewData(bean.getLike_list());
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseUserBean item) {

        helper.setText(R.id.tv_name,item.getCust_name());
        helper.setText(R.id.tv_detail,item.getCust_enterprise());

        // The null check lets rows bind before any setData call; the face is then passed as null
        // with USER_DEFAULT as the placeholder.
        LoadImage.displayCircle(mContext, mBean == null ? null : mBean.getFace(item.getCust_id()), Constants.USER_DEFAULT,(ImageView) helper.getView(R.id.iv_head));
    }
}
