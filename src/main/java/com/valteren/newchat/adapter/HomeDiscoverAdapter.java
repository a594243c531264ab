/*
 * Binds one discover-feed post per row: avatar, name, relative date, enterprise, like and reply
 * counts and emoji-converted text. It then sizes a nested photo grid by the post's image count and
 * fills it through setLayoutMangager and setAdapter. Taps on avatar, more, like, reply and share
 * are registered as child clicks for the hosting screen's listener. A tap on a single photo opens
 * a browse screen with the full image list and the tapped index.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ExternalCircleBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class HomeDiscoverAdapter extends BaseQuickAdapter<ExternalCircleBean, BaseViewHolder> {

    /**
     * Holds the photo adapter most recently built by setAdapter; every bound row with images
     * replaces it.
     */
    private ExternalPhotoAdapter mPhotoAdapter;

    public HomeDiscoverAdapter(int layoutResId, @Nullable List<ExternalCircleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExternalCircleBean item) {
        // The default head image is chosen by comparing the sex field with the text_men string
        // resource, so getCust_sex must not be null here.
        LoadImage.displayCircle(mContext, item.getCust_face(),
                Constants.getUserDefaultHead(item.getCust_sex().equals(mContext.getResources().getString(R.string.text_men))),
                (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getCust_name());
        helper.setText(R.id.tv_date, TimeUtils.toToday(item.getCreation_date()));
        helper.setText(R.id.tv_college, item.getCust_enterprise());
        // A zero count shows an empty label instead of "0": the conditional yields either an empty
        // String or a boxed int, and String.valueOf turns both into text.
        helper.setText(R.id.tv_zan_count, String.valueOf(item.getLike_count() == 0 ? "" : item.getLike_count()));
        helper.setText(R.id.tv_revert_count, String.valueOf(item.getReply_count() == 0 ? "" : item.getReply_count()));
        helper.setText(R.id.tv_content, EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, item.getContent()));
        helper.addOnClickListener(R.id.iv_head).addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_zan).addOnClickListener(R.id.ll_revert)
                .addOnClickListener(R.id.iv_share);
        // Visibility is set in both branches because a recycled holder otherwise keeps the
        // previous row's state.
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
        final RecyclerView rv_list_photo = helper.getView(R.id.rv_list_photo);
        rv_list_photo.setFocusableInTouchMode(false);
        rv_list_photo.requestFocus();
        if (item.getImgs_count() > 0) {
            helper.setVisible(R.id.rv_list_photo, true);
            final List<String> arr = JsonUtils.getArrayBean(item.getImgs(), String.class);
            // Column count follows image count: 1 image gives 1 column, 2 or 4 give 2 (so 4 forms
            // a 2x2 block), anything else gives 3, e.g. 5 images lay out as a row of 3 then a row
            // of 2.
            setLayoutMangager(rv_list_photo, item.getImgs_count() == 1 ? 1 : item.getImgs_count() == 2 ||
                    item.getImgs_count() == 4 ? 2 : 3);
            // A new adapter is attached only when the parsed JSON list is non-null and non-empty.
            if (arr != null && arr.size() > 0) {
                setAdapter(rv_list_photo, arr);
            }
        } else {
            helper.setVisible(R.id.rv_list_photo, false);
        }
    }

    /**
     * Builds a fresh photo adapter for this row; its click passes the same image list, the tapped
     * index, the grid view and the adapter to JumpActivityUtils.
     */
    private void setAdapter(final RecyclerView rv_list_photo, final List<String> imgs) {
        mPhotoAdapter = new ExternalPhotoAdapter(R.layout.item_home_photo, imgs);
        rv_list_photo.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JumpActivityUtils.getInstance(mContext).jumpPhotoBrowseWebActivity(imgs, position,
                        rv_list_photo, mPhotoAdapter);
            }
        });
    }

    /**
     * A new GridLayoutManager is attached on each bind so the span count matches this row rather
     * than the one the recycled view last showed.
     */
    private void setLayoutMangager(RecyclerView rv_list_photo, int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rv_list_photo.setLayoutManager(gridLayoutManager);
    }
}
