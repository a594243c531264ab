/*
 * Shows the user's saved posts with author, date, counters, text and an image grid, and registers
 * click targets for the hosting screen. An empty url marks an in-app post: its face and imgs
 * fields are JSON, parsed into FaceBean and ImageContentBean objects. A non-empty url marks an
 * external post: its face is used directly as an image address and its imgs is parsed as a JSON
 * string array. Each row with images gets its own GridLayoutManager and a fresh nested adapter,
 * chosen by that same url test.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.bean.MyCollectBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

/**
 * @描述 我的收藏适配器
 */
public class MyCollectionAdapter extends BaseQuickAdapter<MyCollectBean, BaseViewHolder> {

    /**
     * Holds the most recently created nested photo adapter; it is replaced on every bind that
     * shows images.
     */
    private BaseQuickAdapter mPhotoAdapter;
    /**
     * When true, rows show the selection check and hide both the more button and the rl_layout
     * section; when false, the reverse.
     */
    private boolean isSend;

    public MyCollectionAdapter(int layoutResId, @Nullable List<MyCollectBean> data, boolean isSend) {
        super(layoutResId, data);
        this.isSend = isSend;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean item) {
        if (TextUtils.isEmpty(item.getUrl())) {
            // For in-app posts the face field is parsed from JSON into a FaceBean before loading,
            // and the name uses the darker text color.
            LoadImage.displayCircle(mContext, JsonUtils.getBaseBean(item.getCust_face(), FaceBean.class), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c_333333));

        } else {
            // External posts use a different name color, and their face string is passed straight
            // to LoadImage.
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.c_6d819c));
            LoadImage.displayCircle(mContext, item.getCust_face(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));

        }
        helper.setText(R.id.tv_name, item.getCust_name());
        helper.setText(R.id.tv_date, TimeUtils.toToday(item.getCreation_date()));
        helper.setText(R.id.tv_college, item.getCust_enterprise());
        // Zero like or reply counts show as empty text instead of "0".
        helper.setText(R.id.tv_zan_count, item.getLike_count() == 0 ? "" : item.getLike_count() + "");
        helper.setText(R.id.tv_revert_count, item.getReply_count() == 0 ? "" : item.getReply_count() + "");
        helper.setText(R.id.tv_content, EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, item.getContent()));
        // These ids are reported through BaseQuickAdapter's child click listener, so the host can
        // tell which control in which row was tapped.
        helper.addOnClickListener(R.id.iv_head).addOnClickListener(R.id.iv_more).addOnClickListener(R.id.ll_zan)
                .addOnClickListener(R.id.ll_revert).addOnClickListener(R.id.iv_share).addOnClickListener(R.id.iv_select);

        if (isSend) {
            helper.setVisible(R.id.iv_select, true);
            helper.setVisible(R.id.iv_more, false);
            helper.setVisible(R.id.rl_layout, false);
        } else {
            helper.setVisible(R.id.iv_select, false);
            helper.setVisible(R.id.iv_more, true);
            helper.setVisible(R.id.rl_layout, true);
        }
        if (item.isSelect()) {
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_check_green);
        } else {
            helper.setImageResource(R.id.iv_select, R.mipmap.icon_check_gary);

        }

        if (TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tv_content, false);

        } else {
            helper.setVisible(R.id.tv_content, true);

        }

        if (item.getIs_like() == 0) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_nonmal);

        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_active);

        }
        RecyclerView rv_list_photo = helper.getView(R.id.rv_list_photo);
        if (TextUtils.isEmpty(item.getUrl())) {
            if (!TextUtils.isEmpty(item.getImgs())) {
                List<ImageContentBean> items = JsonUtils.getArrayBean(item.getImgs(), ImageContentBean.class);

                if (items.size() > 0) {
                    helper.setVisible(R.id.rv_list_photo, true);
                    // Span count: one image gets one column, two or four images get two columns
                    // (1x2 or 2x2), and any other count gets three. For example, 5 images form
                    // rows of 3 and 2.
                    setLayoutMangager(rv_list_photo, items.size() == 1 ? 1 : items.size() == 2 || items.size() == 4 ? 2 : 3);

                    setAdapter(rv_list_photo, items);
                } else {
                    helper.setVisible(R.id.rv_list_photo, false);
                }
            }
        } else {
            if (!TextUtils.isEmpty(item.getImgs())) {
                List<String> items = JsonUtils.getArrayBean(item.getImgs(), String.class);
                if (items.size() > 0) {
                    helper.setVisible(R.id.rv_list_photo, true);
                    setLayoutMangager(rv_list_photo, items.size() == 1 ? 1 : items.size() == 2 || items.size() == 4 ? 2 : 3);
                    setExternalAdapter(rv_list_photo, items);
                } else {
                    helper.setVisible(R.id.rv_list_photo, false);
                }
            }
        }

    }

    /**
     * 设置adapter
     *
     * @param rv_list_photo
     * @param imgs
     */
    private void setAdapter(RecyclerView rv_list_photo, List<ImageContentBean> imgs) {
        // Nested tiles are sized from the screen width minus the 30dp dimension passed as the
        // margin.
        mPhotoAdapter = new HomePagePhotoAdapter(R.layout.item_home_photo, imgs, mContext.getResources().getDimension(R.dimen.width_dp_30));
        rv_list_photo.setAdapter(mPhotoAdapter);
    }

    private void setExternalAdapter(RecyclerView rv_list_photo, List<String> imgs) {
        mPhotoAdapter = new ExternalPhotoAdapter(R.layout.item_home_photo, imgs);
        rv_list_photo.setAdapter(mPhotoAdapter);

    }


    /**
     * 管理布局设置
     */
    private void setLayoutMangager(RecyclerView rv_list_photo, int spanCount) {
        // A new layout manager is created on each bind, so the column count always matches the
        // current row's image count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rv_list_photo.setLayoutManager(gridLayoutManager);
    }
}
