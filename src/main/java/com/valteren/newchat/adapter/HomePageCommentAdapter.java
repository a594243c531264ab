/*
 * Renders a post's replies as name-plus-content rows, with getItemCount capping the visible rows
 * at five. A reply with no source customer shows the sender's name followed by the text_colon
 * resource. A reply aimed at someone shows the sender, the text_revert string and the target name,
 * with the two characters right after the sender colored.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.HomeReplyBean;

import java.util.List;

public class HomePageCommentAdapter extends BaseQuickAdapter<HomeReplyBean, BaseViewHolder> {

    public HomePageCommentAdapter(int layoutResId, @Nullable List<HomeReplyBean> data) {
        super(layoutResId, data);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, otherwise the smaller of the size and 5, e.g. 8 replies show
        // 5.
        return mData == null ? 0 : mData.size() <= 5 ? mData.size() : 5;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeReplyBean item) {
        if (TextUtils.isEmpty(item.getSource_cust_id())) {
            helper.setText(R.id.tv_revert_name, item.getCust_name() + mContext.getResources().getString(R.string.text_colon));
        } else {
            helper.setText(R.id.tv_revert_name, getRevert(item));
        }
       TextView view =  helper.getView(R.id.tv_revert_name);
        // Bold is applied through the paint flag on every bind, since the label is reused across
        // rows.
        view.getPaint().setFakeBoldText(true);;
        helper.setText(R.id.tv_revert_content, item.getReply_content());
    }

    /**
     * The span runs from the end of the sender name for two characters, e.g. a three-character
     * name colors indices 3 and 4, which is where the text_revert string starts.
     */
    private CharSequence getRevert(HomeReplyBean item) {
        SpannableStringBuilder stb = new SpannableStringBuilder();
        stb.append(item.getCust_name()).append(mContext.getResources().getString(R.string.text_revert))
                .append(item.getSource_cust_name());

        //设置部分文本颜色
        int start = item.getCust_name().length();
        int end = start + 2;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        stb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stb;
    }
}
