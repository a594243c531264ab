/*
 * Binds system approval notices. Each row shows the send time, the title as status text and the
 * message body. The status text color and background image are chosen by the numeric status.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ApprovalBean;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

/**
 * description：系统提示消息adapter
 * <p>
 */
public class SystemMessageAdapter extends BaseQuickAdapter<ApprovalBean, BaseViewHolder> {

    public SystemMessageAdapter(int layoutResId, @Nullable List<ApprovalBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalBean item) {
        //时间
        helper.setText(R.id.tv_time, TimeUtils.toToday(item.getSendTime()));
        //消息类型
        helper.setText(R.id.tv_status, item.getTitle());
        // 0 is pending, 1 approved and 2 rejected. Pending and rejected share the grey text and
        // differ only by image, while approved uses the green color. Any other value changes
        // neither the color nor the image.
        switch (item.getStatus()) {
            //未处理
            case 0:
                //审批类型
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.c_999999));
                helper.setBackgroundRes(R.id.iv_bg, R.mipmap.icon_stay_approve);
                break;
            //同意
            case 1:
                //审批类型
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.c_15d0b5));
                //审批图片
                helper.setBackgroundRes(R.id.iv_bg, R.mipmap.icon_yet_pass);
                break;
            //拒绝
            case 2:
                helper.setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.c_999999));
                //审批图片
                helper.setBackgroundRes(R.id.iv_bg, R.mipmap.icon_no_pass);
                break;
        }
        //添加消息内容
        helper.setText(R.id.tv_detail, item.getMsg());
    }
}
