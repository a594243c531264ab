/*
 * Binds home feed posts into rows showing an avatar, name, relative date, enterprise, like and
 * reply counts, text content, and a grid of photos. Taps on the avatar, the more button, like,
 * reply and share are registered as child clicks, so the screen that owns the adapter handles
 * them. Each bind with images builds a new GridLayoutManager and a new HomePagePhotoAdapter for
 * the nested grid. A tap on a photo opens the photo browser with that post's images and the tapped
 * index.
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
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class HomeAlumniCircleAdapter extends BaseQuickAdapter<HomePageBean, BaseViewHolder> {

    /**
     * Replaced on every setAdapter call, so it always refers to the photo adapter of the most
     * recently bound row.
     */
    private HomePagePhotoAdapter mPhotoAdapter;


    public HomeAlumniCircleAdapter(int layoutResId, @Nullable List<HomePageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, HomePageBean item) {

        //头像
        LoadImage.displayCircle(mContext, JsonUtils.getBaseBean(item.getCust_face(), FaceBean.class),
                Constants.getUserDefaultHead(item.getCust_sex().equals(mContext.getResources().getString(R.string.text_men))),
                (ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name, item.getCust_name());//姓名
        // TimeUtils.toToday formats the creation date relative to today.
        helper.setText(R.id.tv_date, TimeUtils.toToday(item.getCreation_date()));//时间
        helper.setText(R.id.tv_college, item.getCust_enterprise());//学校
        // A count of 0 shows an empty string instead of "0"; for example, a like_count of 0 gives
        // "" and a like_count of 5 gives "5". The reply count below follows the same rule.
        helper.setText(R.id.tv_zan_count, String.valueOf(item.getLike_count() == 0 ? "" : item.getLike_count()));//点赞人数
        helper.setText(R.id.tv_revert_count, String.valueOf(item.getReply_count() == 0 ? "" : item.getReply_count()));//评论数

        helper.setText(R.id.tv_content, EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, item.getContent()));//内容

        // Registers these child view ids so their taps reach the adapter's item-child click
        // listener, set by the owner of the adapter.
        helper.addOnClickListener(R.id.iv_head)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_zan)
                .addOnClickListener(R.id.ll_revert)
                .addOnClickListener(R.id.iv_share);


        // Both branches set visibility so recycled rows stay correct. Empty or null content hides
        // the text view.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.tv_content, false);
        } else {
            helper.setVisible(R.id.tv_content, true);
        }

        // An is_like of 0 shows the normal heart, and any other value shows the active heart.
        if (item.getIs_like() == 0) {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_nonmal);
        } else {
            helper.setImageResource(R.id.iv_zan, R.mipmap.icon_heart_active);
        }


        RecyclerView rv_list_photo = helper.getView(R.id.rv_list_photo);
        rv_list_photo.setFocusableInTouchMode(false);
        rv_list_photo.requestFocus();

        // The grid is shown only when imgs_count is positive. The count comes from the bean, not
        // from the parsed image list.
        if (item.getImgs_count() > 0) {
            helper.setVisible(R.id.rv_list_photo, true);
            // One image gives 1 column, and 2 or 4 images give 2 columns, forming a 2x1 or 2x2
            // grid. Any other count gives 3 columns; for example, 5 images fill 3 columns over 2
            // rows.
            int spanCount = item.getImgs_count() == 1 ? 1 : (item.getImgs_count() == 2 || item.getImgs_count() == 4) ? 2 : 3;
            setLayoutMangager(rv_list_photo, spanCount);

            // The imgs JSON is parsed into a list of ImageContentBean for the grid.
            setAdapter(rv_list_photo, JsonUtils.getArrayBean(item.getImgs(), ImageContentBean.class));
        } else {
            helper.setVisible(R.id.rv_list_photo, false);
        }
    }


    private void setAdapter(final RecyclerView rv_list_photo, final List<ImageContentBean> imgs) {
        // The 80dp width dimension is passed in pixels, since getDimension returns the value
        // already scaled for the device.
        mPhotoAdapter = new HomePagePhotoAdapter(R.layout.item_home_photo, imgs, mContext.getResources().getDimension(R.dimen.width_dp_80));
        rv_list_photo.setAdapter(mPhotoAdapter);
        // Removing the item animator means changes to the grid appear without animation.
        rv_list_photo.setItemAnimator(null);
        mPhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Passes the full image list, the tapped index, the grid view and the photo
                // adapter to the photo browser.
                JumpActivityUtils.getInstance(mContext).jumpPhotoBrowseActivity(imgs, i, rv_list_photo, mPhotoAdapter);
            }
        });
    }

    private void setLayoutMangager(RecyclerView rv_list_photo, int spanCount) {
        // A new manager with the computed span count is set on every bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, spanCount);
        rv_list_photo.setLayoutManager(gridLayoutManager);
    }


}
