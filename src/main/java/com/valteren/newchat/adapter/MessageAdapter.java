/*
 * Renders the conversation list, giving each MessageBean row a time, a one-line preview, a title,
 * an avatar and an unread badge. The preview is built in two steps: a sender prefix is written
 * into tv_detail, then the content text is appended by reading that TextView back, so those blocks
 * must run in order. System rows (notice, dynamic, approval) use fixed titles and icons. Ordinary
 * rows look up their avatar, service account and mute state through the database helpers by room
 * id. A link with no cached preview triggers MessagePresenter.getUrlTitleImage for that row's
 * position.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.RoomBean;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.dbhelper.RoomHelper;
import com.valteren.newchat.dbhelper.SchoolServiceHelper;
import com.valteren.newchat.dbhelper.UserFaceHelper;
import com.valteren.newchat.presenter.MessagePresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

/**
 * @描述 简单的文字消息列表的适配器
 */
public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Asked to fetch the link title and image for rows whose url_img is still null.
     */
    private MessagePresenter mPresenter;
    /**
     * Singleton helpers obtained once here and queried on every bind by room id: faces, room
     * settings, unread counts and service accounts.
     */
    private UserFaceHelper faceHelper;
    private RoomHelper roomHelper;
    private MessageHelper messageHelper;
    private SchoolServiceHelper serviceHelper;

    public MessageAdapter(int layoutResId, @Nullable List<MessageBean> data, MessagePresenter presenter) {
        super(layoutResId, data);
        this.mPresenter = presenter;
        faceHelper = UserFaceHelper.getInstance(mContext);
        roomHelper = RoomHelper.getInstance(mContext);
        messageHelper = MessageHelper.getInstance(mContext);
        serviceHelper = SchoolServiceHelper.getInstance(mContext);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {

        // Only the first row shows the divider; every other row hides it explicitly because row
        // views are recycled.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }


        // Any positive top value marks a pinned conversation, which gets the tinted background
        // instead of white.
        if (item.getTop() > 0) {
            helper.setBackgroundColor(R.id.ll_bg, mContext.getResources().getColor(R.color.c_fafafa));
        } else {
            helper.setBackgroundColor(R.id.ll_bg, mContext.getResources().getColor(R.color.white));
        }

        // A zero send time hides the time view, though its text is still set on the next line.
        helper.setVisible(R.id.tv_time, item.getSendTime() != 0);

        helper.setText(R.id.tv_time, TimeUtils.toToday(item.getSendTime()));
        // Group messages not sent by the system get a "sender:" prefix. Service-account (pn) rows
        // and all other rows start with an empty preview.
        if (item.getRecvType().equals("pn")) {
            helper.setText(R.id.tv_detail, "");
        } else if (item.getRecvType().equals("g") && !item.getMsg_source().equals("sys")) {
            helper.setText(R.id.tv_detail, item.getUserNameEn() + ":");
        } else {
            helper.setText(R.id.tv_detail, "");
        }
        //内容
        if ("img".equals(item.getContentType())) {
            // Each content branch appends to the prefix read back from tv_detail. Content types
            // not listed here leave only the prefix.
            helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + mContext.getResources().getString(R.string.text_picture));
        } else if ("txt".equals(item.getContentType())) {
            // For link text, the raw URL is shown until url_img is filled, and the presenter is
            // asked to fetch the title along with the row's layout position. Once url_img is
            // filled, the fetched title replaces the URL.
            if (item.getContent().getTxt().startsWith("http://") || item.getContent().getTxt().startsWith("https://")) {
                if (item.getUrl_img() == null) {
                    mPresenter.getUrlTitleImage(item, helper.getLayoutPosition());
                    helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + mContext.getResources().getString(R.string.text_link) + item.getContent().getTxt());
                } else {
                    helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + mContext.getResources().getString(R.string.text_link) + item.getUrl_img().getTitle());
                }
            } else {
                // Empty text shows the placeholder string, which drops the sender prefix.
                // Otherwise the prefix and text go through EmojiUtil so that emoji codes render as
                // spans.
                helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getContent().getTxt()) ? mContext.getResources().getString(R.string.text_no_new_dynamic) : EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, ((TextView) helper.getView(R.id.tv_detail)).getText() + item.getContent().getTxt()));
            }
        } else if ("file".equals(item.getContentType())) {
            helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + mContext.getResources().getString(R.string.text_file));
        } else if ("nft".equals(item.getContentType())) {
            helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + item.getContent().getTxt());
        } else if ("audio".equals(item.getContentType())) {
            helper.setText(R.id.tv_detail, ((TextView) helper.getView(R.id.tv_detail)).getText() + mContext.getResources().getString(R.string.text_vedio));
        } else if ("message".equals(item.getContentType()) || "image".equals(item.getContentType())) {
            helper.setText(R.id.tv_detail, EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext,((TextView) helper.getView(R.id.tv_detail)).getText() + item.getContent().getTxt()));
        }
        //消息推送
        if (item.getMsgType().equals("notice")) {
            helper.setText(R.id.tv_name, mContext.getResources().getString(R.string.text_notice));
            LoadImage.display(mContext, R.mipmap.icon_notice, R.mipmap.icon_notice, (ImageView) helper.getView(R.id.iv_sys_head));
            helper.setVisible(R.id.iv_sys_head, true);
            helper.setVisible(R.id.iv_head, false);
        } else if (item.getMsgType().equals("dynamic")) {
            helper.setText(R.id.tv_name, mContext.getResources().getString(R.string.text_dynamic_warn));
            LoadImage.display(mContext, R.mipmap.icon_dynamic_warn, R.mipmap.icon_dynamic_warn, (ImageView) helper.getView(R.id.iv_sys_head));
            helper.setVisible(R.id.iv_sys_head, true);
            helper.setVisible(R.id.iv_head, false);

        } else if (item.getMsgType().equals("approval")) {
            helper.setText(R.id.tv_name, mContext.getResources().getString(R.string.text_notice));
            // Approval rows overwrite the preview built above with their own text, or with the
            // placeholder when that text is empty.
            helper.setText(R.id.tv_detail, TextUtils.isEmpty(item.getContent().getTxt()) ? mContext.getResources().getString(R.string.text_no_new_dynamic) : item.getContent().getTxt());
            LoadImage.display(mContext, R.mipmap.icon_notice, R.mipmap.icon_notice, (ImageView) helper.getView(R.id.iv_sys_head));
            helper.setVisible(R.id.iv_sys_head, true);
            helper.setVisible(R.id.iv_head, false);
        } else {

            helper.setVisible(R.id.iv_sys_head, false);
            helper.setVisible(R.id.iv_head, true);

            //消息名字
            if (item.getRecvId().equals(Constants.getUserInfo("itcode", mContext))) {
                helper.setText(R.id.tv_name, item.getUserNameEn());
            } else {
                helper.setText(R.id.tv_name, item.getRecvNameEn());
            }

            //消息头像
            FaceBean bean = faceHelper.findSingle(item.getRoomId());
            if (item.getRecvType().equals("u")) {
                LoadImage.displayCircle(mContext, bean, Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
                helper.setVisible(R.id.iv_service_pn, false);
            } else if (item.getRecvType().equals("g")) {
                if (item.getG_t() == 1) {
                    LoadImage.displayCircle(mContext, bean, R.mipmap.icon_group_default, (ImageView) helper.getView(R.id.iv_head));
                } else {
                    LoadImage.displayCircle(mContext, bean, R.mipmap.icon_discusstion_default, (ImageView) helper.getView(R.id.iv_head));
                }
                helper.setVisible(R.id.iv_service_pn, false);
            } else if (item.getRecvType().equals("pn")) {
                //获取服务号
                SchoolServiceBean serviceBean = serviceHelper.find(item.getRoomId());
                // When no service account record exists, an empty photo string is passed so the
                // icon_fwh placeholder is used. The pn marker is shown in both cases.
                if (serviceBean != null) {
                    LoadImage.displayCircle(mContext, serviceBean.getPhoto(), R.mipmap.icon_fwh, (ImageView) helper.getView(R.id.iv_head));
                } else {
                    LoadImage.displayCircle(mContext, "", R.mipmap.icon_fwh, (ImageView) helper.getView(R.id.iv_head));
                }
                helper.setVisible(R.id.iv_service_pn, true);
            }

            //是否免打扰
            RoomBean roomBean = roomHelper.find(item.getRoomId());
            // A muted room shows the mute icon only while it has unread messages and hides the
            // badge. It then returns early, so no unread count is computed for it.
            if (roomBean != null && roomBean.isDisturbing()) {
                if (item.getUnRead() == 0) {
                    helper.setVisible(R.id.iv_shut, false);
                } else {
                    helper.setVisible(R.id.iv_shut, true);
                }
                helper.setVisible(R.id.tv_badge, false);
                return;
            } else {
                helper.setVisible(R.id.iv_shut, false);

            }

        }
        //消息未读数
        int count;
        // Notice and dynamic rows use the count stored on the item. Every other type, approval
        // included, asks MessageHelper for the room's unread count. Example: a count of 3 shows
        // the badge "3", and 0 hides it.
        if (item.getMsgType().equals("notice")) {
            count = item.getUnRead();
        } else if (item.getMsgType().equals("dynamic")) {
            count = item.getUnRead();
        } else {
            count = messageHelper.unReadCount(item.getRoomId());
        }
        if (count != 0) {
            helper.setText(R.id.tv_badge, count + "");
            helper.setVisible(R.id.tv_badge, true);
        } else {
            helper.setVisible(R.id.tv_badge, false);

        }
    }
}
