/*
 * Shows the replies of one HomePageBean post. setData stores the post and loads its reply_list as
 * the adapter's data. convert then looks up each replier's face through that post by cust_id, and
 * draws content with emoji spans, relative time and the like icon and count. A reply aimed at
 * another user gets a name line with a colored connector. Clicks on ll_layout are forwarded
 * through the base class's child click listener.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class CommentDetailAdapter extends BaseQuickAdapter<HomeReplyBean,BaseViewHolder> {
    /**
     * Holds the post whose replies are shown. convert reads it, so setData must run before any row
     * binds.
     */
    private HomePageBean mBean;
    public CommentDetailAdapter(int layoutResId, @Nullable List<HomeReplyBean> data) {
        super(layoutResId, data);
    }

    /**
     * Replaces the list with the post's reply_list and keeps the post for face lookups.
     */
    public void setData(HomePageBean face){
        this.mBean=face;
        super.setNewData(face.getReply_list());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeReplyBean item) {
        // The face comes from the post rather than the reply, resolved by the reply author's
        // cust_id.
        LoadImage.displayCircle(mContext,mBean.get_face(item.getCust_id()),Constants.USER_DEFAULT,
                ((ImageView)helper.getView(R.id.iv_head)));
        helper.setText(R.id.tv_revert_content, EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext,item.getReply_content()));
        helper.setText(R.id.tv_time,TimeUtils.toToday(item.getCreation_date()));
        if(item.isIs_like()){
            helper.setImageResource(R.id.iv_zan,R.mipmap.icon_heart_active);
        }else{
            helper.setImageResource(R.id.iv_zan,R.mipmap.icon_heart_nonmal);
        }
        // A zero like count hides the number instead of showing "0".
        if(item.getLike_count()==0){
            helper.setVisible(R.id.tv_zan_count,false);
        }else{
            helper.setVisible(R.id.tv_zan_count,true);
            helper.setText(R.id.tv_zan_count,String.valueOf(item.getLike_count()));
        }
        // Without a source_cust_id the reply is top-level and shows "name" plus a colon. Otherwise
        // it shows who it replies to.
        if(TextUtils.isEmpty(item.getSource_cust_id())){
            helper.setText(R.id.tv_name,item.getCust_name()+mContext.getResources().getString(R.string.text_colon));
        }else{
            helper.setText(R.id.tv_name,getRevert(item));
        }
        helper.addOnClickListener(R.id.ll_layout);
    }

    private CharSequence getRevert(HomeReplyBean item) {
        SpannableStringBuilder stb=new SpannableStringBuilder();
        stb.append(item.getCust_name()).append(mContext.getResources().getString(R.string.text_revert)).append(item.getSource_cust_name());

        // The span starts right after the replier's name and covers two characters. For example,
        // with cust_name "Ann", characters 3 to 5 of the built text are colored.
        int start=item.getCust_name().length();
        int end=start+2;
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
        stb.setSpan(colorSpan,start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stb;
    }

}
