package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

/**
 * Lists chat messages found by a search, showing the sender's avatar, name, send time and message
 * text. Faces are looked up by sender id through a UserFaceHelper obtained once in the
 * constructor.
 */
public class SearchChatHistoryAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private UserFaceHelper faceHelper;

    public SearchChatHistoryAdapter(int layoutResId, @Nullable List<MessageBean> data) {
        super(layoutResId, data);
        faceHelper = UserFaceHelper.getInstance(mContext);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // The avatar uses the sender's user id as the face key, so every message from one sender
        // shows the same face.
        LoadImage.displayCircle(mContext, faceHelper.findSingle(item.getUserId()), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getUserNameEn());
        // Send time is formatted for display by TimeUtils.getNewChatTime.
        helper.setText(R.id.tv_time, TimeUtils.getNewChatTime(item.getSendTime()));
        helper.setText(R.id.tv_detail, item.getTxt());
    }
}
