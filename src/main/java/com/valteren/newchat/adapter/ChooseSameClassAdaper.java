/*
 * Renders ClassMateBean rows the same way as the attention picker: English name, company, circular
 * avatar and a selection mark. The mark is shown only when the adapter was built with isAdd true.
 * Selection is read from each item's isSelect, so callers toggle the bean and refresh to redraw.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ChooseSameClassAdaper extends BaseQuickAdapter<ClassMateBean, BaseViewHolder> {
    private boolean mIsAdd = false;
    public ChooseSameClassAdaper(int layoutResId, @Nullable List<ClassMateBean> data, boolean isAdd) {
        super(layoutResId, data);
        this.mIsAdd = isAdd;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassMateBean item) {
        // Both branches set visibility so a reused holder cannot carry over the previous row's
        // state.
        if(mIsAdd){
            helper.setVisible(R.id.iv_choose,true);
        }else{
            helper.setVisible(R.id.iv_choose,false);
        }
        helper.setText(R.id.tv_title, item.getUserNameEn());
        helper.setText(R.id.tv_detail,item.getEnterprise());
        LoadImage.displayCircle(mContext,item.getFace(),Constants.USER_DEFAULT,
                (ImageView) helper.getView(R.id.iv_head));
        // The checked or unchecked image is chosen per bind from the item's own flag, not from
        // adapter state.
        if(item.isSelect()){
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio);
        }else{
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio02);
        }
    }
}
