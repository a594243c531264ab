/*
 * Binds a home timeline post row: author header, emoji text, relative time, like and sex icons, a
 * chat button hidden on the signed-in user's own posts, a photo grid and up to five replies. Each
 * bind calls setAdapter and then setLayoutMangager to build fresh nested adapters and layout
 * managers. The comment adapter's item click forwards reply and post identifiers plus the row's
 * data index to the ICommentCallBack given at construction. getFingerHeart assembles the
 * liker-names line by reconciling the server's like list with the current user's local like flag,
 * read through Constants.getUserInfo. Child click and long-click ids are registered so the hosting
 * screen handles taps on avatar, name, report, like, reply and chat.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.HomeLikeBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.HomeReplyBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.interfaces.ICommentCallBack;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<HomePageBean, BaseViewHolder> {

    private HomePagePhotoAdapter mPhotoAdapter;
    private HomePageCommentAdapter mCommentAdapter;
    /**
     * Holds the comment list view of the row bound last; each convert call overwrites it.
     */
    private RecyclerView rv_list_comments;
    /**
     * Receives reply taps; may be null and is checked before each use.
     */
    private ICommentCallBack mCallBack;

    public HomePageAdapter(int layoutResId, @Nullable List<HomePageBean> data, ICommentCallBack callBack) {
        super(layoutResId, data);
        mCallBack = callBack;
    }


    @Override
    protected void convert(final BaseViewHolder helper, final HomePageBean item) {
        // These labels are drawn faux-bold through their paint rather than through a bold
        // typeface.
        setFakeBoldText(R.id.tv_name, helper);
        setFakeBoldText(R.id.tv_school, helper);
        setFakeBoldText(R.id.tv_zan, helper);
        setFakeBoldText(R.id.tv_show_comments, helper);
        LoadImage.displayCircle(mContext, item.getCust_face(),
                Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getCust_name());
        helper.setText(R.id.tv_school, item.getCust_enterprise());
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
            helper.setText(R.id.tv_content, EmojiUtil.getInstance().convertNormalStringToSpannableString(
                    mContext, item.getContent()));
        }
        helper.setText(R.id.tv_time, TimeUtils.toToday(item.getCreation_date())+"");
        // The show-all link appears only when there are five or more replies, matching the
        // five-row cap in HomePageCommentAdapter; its label embeds the server's reply count, e.g.
        // text_show_all + 12 + text_comments.
        if (item.getReply_list() != null) {
            if (item.getReply_list().size() < 5) {
                helper.setVisible(R.id.tv_show_comments, false);
            } else {
                helper.setVisible(R.id.tv_show_comments, true);
            }
        } else {
            helper.setVisible(R.id.tv_show_comments, false);
        }
        helper.setText(R.id.tv_show_comments, mContext.getResources().getString(R.string.text_show_all) +
                item.getReply_count() + mContext.getResources().getString(R.string.text_comments));
        if (item.getIs_like() == 0) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_nonmal);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_active);
        }
        // Any sex value other than the text_men string, including an empty one, shows the women
        // icon; getCust_sex must not be null.
        if (item.getCust_sex().equals(mContext.getResources().getString(R.string.text_men))) {
            helper.setImageResource(R.id.iv_sex, R.mipmap.icon_men);
        } else {
            helper.setImageResource(R.id.iv_sex, R.mipmap.icon_women);
        }

        final TextView tv_zan = helper.getView(R.id.tv_zan);
        // The like line is hidden when there is neither a like list nor a local like, or when the
        // like count and is_like are both zero. Otherwise it shows the getFingerHeart text, and
        // LinkMovementMethod lets span clicks in that text be handled.
        if (item.getLike_list() != null || item.getIs_like() == 1) {
            if (item.getLike_count() == 0 && item.getIs_like() == 0) {
                helper.setVisible(R.id.tv_zan, false);
            } else {
                helper.setVisible(R.id.tv_zan, true);
                tv_zan.setText(getFingerHeart(item));
                tv_zan.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            helper.setVisible(R.id.tv_zan, false);
        }

        RelativeLayout iv_chat = helper.getView(R.id.rl_chat);
        // The chat button is hidden and made unclickable when the post's cust_id equals the stored
        // "itcode" of the current user.
        if (item.getCust_id().equals(Constants.getUserInfo("itcode", mContext))) {
            iv_chat.setVisibility(View.GONE);
            iv_chat.setClickable(false);
        } else {
            iv_chat.setVisibility(View.VISIBLE);
            iv_chat.setClickable(true);
        }
        helper.addOnClickListener(R.id.iv_head).addOnLongClickListener(R.id.tv_name)
                .addOnClickListener(R.id.iv_whistle_blowing).addOnClickListener(R.id.rl_zan)
                .addOnClickListener(R.id.iv_revert).addOnClickListener(R.id.rl_chat)
                .addOnClickListener(R.id.tv_zan);
        RecyclerView rv_list_photo = helper.getView(R.id.rv_list_photo);
        rv_list_comments = helper.getView(R.id.rv_list_comments);

        if (item.getReply_list() != null && item.getReply_list().size() > 0) {
            helper.setVisible(R.id.rv_list_comments, true);
        } else {
            helper.setVisible(R.id.rv_list_comments, false);
        }
        // The triangle and the like/comment box show when there is at least one reply, at least
        // one like, or the current user has liked the post.
        if ((item.getReply_list() != null && item.getReply_list().size() > 0) ||
                (item.getLike_list() != null && item.getLike_list().size() > 0) ||
                item.getIs_like() == 1) {
            helper.setVisible(R.id.iv_comment_triangle, true);
            helper.setVisible(R.id.ll_like_comment, true);
        } else {
            helper.setVisible(R.id.iv_comment_triangle, false);
            helper.setVisible(R.id.ll_like_comment, false);
        }

        // The JSON image string is parsed into ImageContentBean items; setAdapter must run before
        // the listener below because it is what creates mCommentAdapter.
        setAdapter(rv_list_photo, rv_list_comments, JsonUtils.getArrayBean(item.getImgs(), ImageContentBean.class),
                item.getReply_list());
        // Same column rule as the discover feed: 1 image gives 1 column, 2 or 4 give 2, anything
        // else 3.
        setLayoutMangager(rv_list_photo, rv_list_comments, item.getImgs_count() == 1 ? 1 : item.getImgs_count() == 2 ||
                item.getImgs_count() == 4 ? 2 : 3);
        mCommentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the reply list, and the comment adapter shows at most five
                // rows, so it stays below 5.
                HomeReplyBean bean = item.getReply_list().get(position);
                if (mCallBack != null) {
                    // Layout position minus the header count converts the row's adapter position
                    // into the post's index in the data list.
                    mCallBack.callback(view, item.getInfo_id(), bean.getReply_id(), bean.getCust_id(), bean.getCust_name(),
                            bean.getCust_enterprise(), helper.getLayoutPosition() - getHeaderLayoutCount(), position);
                }
            }
        });
    }

    private void setAdapter(RecyclerView rv_list_photo, RecyclerView rv_list_comments,
                            List<ImageContentBean> imgs, List<HomeReplyBean> replys) {

        // The photo adapter is given the width_dp_80 dimension in pixels as a float.
        mPhotoAdapter = new HomePagePhotoAdapter(R.layout.item_home_photo, imgs,
                mContext.getResources().getDimension(R.dimen.width_dp_80));

        rv_list_photo.setAdapter(mPhotoAdapter);
        mCommentAdapter = new HomePageCommentAdapter(R.layout.item_home_comments, replys);
        rv_list_comments.setAdapter(mCommentAdapter);
    }

    public void setFakeBoldText(int id, BaseViewHolder helper) {
        TextView view = helper.getView(id);
        TextPaint paint = view.getPaint();
        paint.setFakeBoldText(true);
    }

    private LinearLayoutManager layoutManager;
    private GridLayoutManager gridLayoutManager;

    /**
     * Fresh managers are created per bind so a recycled row never keeps the previous post's span
     * count.
     */
    private void setLayoutMangager(RecyclerView rv_list_photo,
                                   RecyclerView rv_list_comments, int spanCount) {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list_comments.setLayoutManager(layoutManager);
        gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rv_list_photo.setLayoutManager(gridLayoutManager);
    }

    /**
     * Builds "name、name" from the like list, starting from the server like_count. When is_like is
     * 0, the current user's entry is skipped and the count drops by one; when is_like is 1 and the
     * user is not listed, their firstname is appended and the count rises by one. Example:
     * like_count 3, list [A, B], is_like 1, user not listed gives "A、B、Me、" and count 4; since 4
     * is not above 10 the trailing "、" is removed, giving "A、B、Me".
     */
    private CharSequence getFingerHeart(HomePageBean item) {
        boolean isAddSelf = false;
        int count = item.getLike_count();
        List<HomeLikeBean> items = item.getLike_list();
        StringBuilder sb = new StringBuilder();
        SpannableStringBuilder stb = new SpannableStringBuilder();
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        //设置文字颜色
                        ds.setColor(ds.linkColor);
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }

                };
                if (item.getIs_like() == 0) {
                    if (items.get(i).getCust_id().equals(Constants.getUserInfo("itcode", mContext))) {
                        count = count - 1;
                        continue;
                    }
                } else {
                    if (items.get(i).getCust_id().equals(Constants.getUserInfo("itcode", mContext)))
                        isAddSelf = true;

                }
                // Each name's color span starts at the builder's current end, so it covers only
                // the name just appended.
                int start = stb.length() > 0 ? stb.length() : 0;
                stb.append(items.get(i).getCust_name());
                int end = stb.length();

                //设置部分文本颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
                stb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Every name is followed by "、"; the last one is stripped or followed by the count
                // text further down.
                stb.append("、");
            }
        }
        if (item.getIs_like() == 1 && !isAddSelf) {
            int start = stb.length() > 0 ? stb.length() : 0;
            stb.append(Constants.getUserInfo("firstname", mContext));
            int end = stb.length();
            //设置部分文本颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_06b569));
            stb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stb.append("、");
            count++;
        } else if (item.getIs_like() == 0 && isAddSelf) {
            count--;
        }

        // Above ten likers, text_wait + count + text_finger_heart_person is appended after the
        // last separator, e.g. count 15 shows the names then the wait text with 15.
        if (count > 10) {
            stb.append(mContext.getResources().getString(R.string.text_wait) + count +
                    mContext.getResources().getString(R.string.text_finger_heart_person));
        } else {
            // Drops the trailing "、"; on an empty builder this is delete(0, 0) and changes
            // nothing.
            stb.delete(stb.length() > 0 ? stb.length() - 1 : 0, stb.length());
        }
        return stb;
    }

}
