/*
 * Binds service-account search results. Each row shows the account name, a localized label picked
 * from its type string, and its photo, with the default user icon resource used when the photo
 * string is empty.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ServiceNumberBean;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * description：公众号服务号
 * <p>
 */
public class SearchServiceAdapter extends BaseQuickAdapter<ServiceNumberBean, BaseViewHolder> {

    /**
     * Resource id loaded directly as the image when an item has no photo.
     */
    private final int service_default = R.mipmap.icon_user_default;

    public SearchServiceAdapter(int layoutResId, @Nullable List<ServiceNumberBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceNumberBean item) {
        //昵称
        helper.setText(R.id.tv_title, item.getName());
        //类型
        helper.setText(R.id.tv_detail, getServiceType(item.getType()));
        //头像
        if (!TextUtils.isEmpty(item.getPhoto())) {
            LoadImage.display(mContext, item.getPhoto(), R.mipmap.icon_user_default,
                    (ImageView) helper.getView(R.id.iv_head));
        } else {
            // With no photo, the same resource id is passed both as the image to load and as its
            // fallback.
            LoadImage.display(mContext, service_default, service_default, (ImageView) helper.getView(R.id.iv_head));
        }
    }


    /**
     * 服务号类型
     */
    private String getServiceType(String type) {
        // "global" maps to the special label and "private" to the private label. Any other string,
        // including an empty one, gets the public label. The comparison is case-sensitive, so
        // "Global" gets the public label.
        String title = "";
        if (type.equals("global")) {
            title = mContext.getResources().getString(R.string.text_special_service_number);
        } else if (type.equals("private")) {
            title = mContext.getResources().getString(R.string.text_private_service_number);
        } else {
            title = mContext.getResources().getString(R.string.text_public_service_number);
        }

        return title;
    }
}
