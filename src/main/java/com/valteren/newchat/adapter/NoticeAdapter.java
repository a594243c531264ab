/*
 * Binds notice rows, each a reply to or a like of the user's post, to list item views. setData
 * installs the row list and keeps the whole NoticeListBean, which convert queries for each row's
 * avatar by customer id. convert picks the name line and content visibility from the reply type,
 * shows either a thumbnail or the post text, and formats the time, while the span helpers build
 * the colored name lines.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.NoticeListBean;
import com.valteren.newchat.bean.NoticeListContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeListContentBean, BaseViewHolder> {

    /**
     * Whole response from the last setData call; convert looks up every row's avatar in it through
     * getFace, so setData has to run before rows are bound.
     */
    private NoticeListBean mBean;

    public NoticeAdapter(int layoutResId, @Nullable List<NoticeListContentBean> data) {
        super(layoutResId, data);
    }

    public void setData(NoticeListBean bean) {
        super.setNewData(bean.getData());
        mBean = bean;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListContentBean item) {

        // Avatar comes from the stored bean keyed by the row's cust_id, with the default head
        // image as the placeholder.
        LoadImage.displayCircle(mContext,mBean.getFace(item.getCust_id()), Constants.getUserDefaultHead(true), (ImageView) helper.getView(R.id.iv_head));

        // A "reply" row shows the replier and source name line plus the reply text, while a "like"
        // row hides the content line and shows the liker line; any other type sets neither, so a
        // reused view keeps what it showed before.
        if (item.getReply_type().equals("reply")) {
            helper.setText(R.id.tv_name, getComment(item.getCust_name(), item.getSource_cust_name()));
            helper.setText(R.id.tv_content, item.getReply_content());
            helper.setVisible(R.id.tv_content,true);
        } else if (item.getReply_type().equals("like")) {
            helper.setVisible(R.id.tv_content, false);
            helper.setText(R.id.tv_name, getZan(item));
        }
        // A non-null img shows the picture and hides the text detail; otherwise the post's content
        // text is shown. Both views are toggled on every bind because row views are reused.
        if (item.getImg() != null) {
            helper.setVisible(R.id.iv_detail,true);
            helper.setVisible(R.id.tv_detail,false);
            LoadImage.display(mContext, item.getImg(), R.mipmap.icon_defalut, (ImageView) helper.getView(R.id.iv_detail));
        } else {
            helper.setVisible(R.id.tv_detail, true);
            helper.setVisible(R.id.iv_detail, false);
            helper.setText(R.id.tv_detail, item.getContent());
        }

        // The creation date is formatted for display by TimeUtils.toToday.
        helper.setText(R.id.tv_time, TimeUtils.toToday(item.getCreation_date()));
    }

    private CharSequence getcommtent(NoticeListContentBean item) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(item.getCust_name()).append(mContext.getResources().getString(R.string.text_comment_end)).append(item.getSource_cust_name());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        sp.setSpan(foregroundColorSpan, 0, item.getCust_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(foregroundColorSpan, item.getCust_name().length() + 3, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Appends the liked-your-post string after the liker's name and colors only the name, from
     * index 0 to the name's length.
     */
    private CharSequence getZan(NoticeListContentBean item) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(item.getCust_name()).append(mContext.getResources().getString(R.string.text_zan_you_dynamic));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        sp.setSpan(foregroundColorSpan, 0, item.getCust_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

    /**
     * Builds cust_name, then the comment-end string, then source_cust_name, and colors the first
     * name and the tail. The second span starts three characters past the end of the first name:
     * for cust_name "Ann" and a total length of 12, it covers indices 6 to 12.
     */
    private CharSequence getComment(String cust_name, String source_cust_name) {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        sp.append(cust_name).append(mContext.getResources().getString(R.string.text_comment_end)).append(source_cust_name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        sp.setSpan(foregroundColorSpan, 0, cust_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A second span object is created because setting an already attached span again moves it
        // instead of adding another.
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        sp.setSpan(foregroundColorSpan2, cust_name.length() + 3, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }

}
