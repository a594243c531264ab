/*
 * Grid of local images for picking. Each row's check icon follows its bean's select flag, and
 * updateData clears every flag and redraws the whole list.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DisplayUtil;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {


    public PhotoAdapter(int layoutResId, @Nullable List<ImageBean> data) {
        super(layoutResId, data);
    }

    /**
     * Resets the selection of all beans in place, then notifyDataSetChanged rebinds every row so
     * the icons return to the unselected image.
     */
    public void updateData() {
        for (ImageBean bean : mData) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageBean item) {

        ImageView view = (ImageView) helper.getView(R.id.iv_photo);
        // Side length is a quarter of the screen width plus 40 dp; on a 1080 px screen where 40 dp
        // is 120 px, each image is 1200 / 4 = 300 px square.
        final int width = DisplayUtil.getScreenDispaly(mContext)[0] + DisplayUtil.dip2px(mContext, 40);
        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(width / 4, width / 4);

        view.setLayoutParams(linearParams);

        LoadImage.displayLocal(mContext,item.getPath_s(), R.mipmap.icon_img_bg,view);
        // Unselected rows get calendar_rio02 and selected rows calendar_rio; both branches set the
        // icon because row views are reused.
        if (!item.isSelect()) {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio02);
        } else {
            helper.setImageResource(R.id.iv_choose, R.mipmap.calendar_rio);
        }
    }
}
