/*
 * Binds each ChooseUserBean row by loading only the user's face into a circular avatar, with the
 * default head from Constants as placeholder. Rows set no text or selection state here.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.ChooseUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ChooseAddUserAdapter extends BaseQuickAdapter<ChooseUserBean, BaseViewHolder> {
    public ChooseAddUserAdapter(int layoutResId, @Nullable List<ChooseUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseUserBean item) {
        // Constants.getUserDefaultHead(true) gives the fallback image when the face URL is empty
        // or fails to load.
        LoadImage.displayCircle(mContext,
                item.getFace(),
                Constants.getUserDefaultHead( true),
                (ImageView) helper.getView(R.id.iv_head));
    }
}
