/*
 * Binds FansBean rows for a pickable contact list: title, company line and circular avatar. The
 * isAdd flag fixed at construction decides whether the selection mark is shown. Each item's
 * isSelect flag decides which of two mark images is drawn.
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
import com.valteren.newchat.utils.LogUtils;

import java.util.List;

public class ChooseAttentionAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. When false, rows act as a plain list with no selection
     * mark.
     */
    private boolean mIsAdd = false;
    public ChooseAttentionAdapter(int layoutResId, @Nullable List<FansBean> data, boolean isAdd) {
        super(layoutResId, data);
        this.mIsAdd = isAdd;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        LogUtils.e("--------有进来适配吗？蛋疼");
        // Visibility must be set on both branches because recycled holders keep whatever the
        // previous row set.
        if(mIsAdd){
            helper.setVisible(R.id.iv_choose,true);
        }else{
            helper.setVisible(R.id.iv_choose,false);
        }
        helper.setText(R.id.tv_title, item.getUserNameEn());
        helper.setText(R.id.tv_detail,item.getEnterprise());
        LoadImage.displayCircle(mContext,item.getFace(),Constants.USER_DEFAULT,
                (ImageView) helper.getView(R.id.iv_head));
        // The mark image is updated even while it is hidden, so toggling mIsAdd later would still
        // show correct states. A caller changes a selection by flipping isSelect and refreshing
        // the row.
        if(item.isSelect()){
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio);
        }else{
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio02);
        }

    }
}
