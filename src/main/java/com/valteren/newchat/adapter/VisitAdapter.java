/*
 * Binds visitor rows: name, enterprise, visit time and a circular face with a sex-based default
 * head, plus a divider on the first row only.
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
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class VisitAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {

    public VisitAdapter(int layoutResId, @Nullable List<FansBean> data) {
        super(layoutResId, data);
    }

    /**
     * visit_ts is formatted with the pattern MM月d日 HH:mm, so the day has no leading zero. The male
     * default head is used when sex equals the localized text_men string.
     */
    @Override
    protected void convert(BaseViewHolder helper, FansBean item) {
        //是否隐藏线
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }
        //昵称
        helper.setText(R.id.tv_name, item.getUserName());
        //内容
        helper.setText(R.id.tv_detail, item.getEnterprise());
        //时间
        helper.setText(R.id.tv_time, TimeUtils.getFormatTimeDefault(item.getVisit_ts(),"MM月d日 HH:mm"));
        //头像
        LoadImage.displayCircle(mContext, item.getFace(),
                Constants.getUserDefaultHead(item.getSex().equals(mContext.getResources().getString(R.string.text_men))),
                (ImageView) helper.getView(R.id.iv_head));
    }
}
