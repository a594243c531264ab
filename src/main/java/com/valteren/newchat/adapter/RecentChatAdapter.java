package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Lists recent conversations with a name and avatar per row. convert compares the message's
 * recipient with the logged-in user's stored "itcode" to decide whose name and face to show,
 * fetching the face through the shared UserFaceHelper. The receive type then chooses the user or
 * group placeholder.
 */
public class RecentChatAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    /**
     * Face lookup shared by every row, obtained once in the constructor.
     */
    private UserFaceHelper faceHelper;

    public RecentChatAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
        faceHelper = UserFaceHelper.getInstance(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        FaceBean bean;

        // If the current user received the message, the row shows the sender; otherwise it shows
        // the recipient, whose id is also the face lookup key.
        if (item.getRecvId().equals(Constants.getUserInfo("itcode", mContext))) {
            helper.setText(R.id.tv_name, item.getUserNameEn());
            bean = faceHelper.findSingle(item.getUserId());
        } else {
            helper.setText(R.id.tv_name, item.getRecvNameEn());
            bean = faceHelper.findSingle(item.getRecvId());
        }

        // Type "u" uses the user placeholder and "g" the group placeholder; any other type leaves
        // the avatar view as it was.
        if (item.getRecvType().equals("u")) {
            LoadImage.displayCircle(mContext, bean, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        } else if (item.getRecvType().equals("g")) {
            LoadImage.displayCircle(mContext, bean, R.mipmap.icon_group_default, (ImageView) helper.getView(R.id.iv_head));
        }
    }

}
