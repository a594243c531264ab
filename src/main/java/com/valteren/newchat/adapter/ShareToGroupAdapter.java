/*
 * Binds the group list shown when sharing to a group chat. Each row gets the group name and a
 * circular avatar, with the default group icon resource as fallback.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MyGroupBean;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * description：分享到群聊的
 * <p>
 */
public class ShareToGroupAdapter extends BaseQuickAdapter<MyGroupBean, BaseViewHolder> {

    /**
     * Singleton helper obtained once per adapter in the constructor.
     */
    private UserFaceHelper faceHelper;

    public ShareToGroupAdapter(int layoutResId, @Nullable List<MyGroupBean> data) {
        super(layoutResId, data);
        faceHelper = UserFaceHelper.getInstance(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGroupBean item) {
        //昵称
        helper.setText(R.id.tv_title, item.getName());
        //头像
        LoadImage.displayCircle(mContext, item.getFace(), R.mipmap.icon_group_default,
                (ImageView) helper.getView(R.id.iv_head));
    }
}
