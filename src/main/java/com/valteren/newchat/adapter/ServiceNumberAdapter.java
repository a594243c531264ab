/*
 * Renders a service account's message history as a list with several row types. getDefItemViewType
 * maps each item's msg_type to a view type, onCreateDefViewHolder builds the matching holder
 * subclass, and convert hands the item to that holder's setData. Every holder first runs
 * FromBaseHolder.setData, which finds the account stored under the room id given at construction
 * and puts its photo in the circular avatar. The holder then adds its own time and content, and
 * message rows also register a child click on their card.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.bean.ServiceBean;
import com.valteren.newchat.dbhelper.SchoolServiceHelper;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

/**
 * description：服务号列表适配器
 * <p>
 */
public class ServiceNumberAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {
    //发送文字
    private static final int SEND_TXT = 1;
    //接收文字
    private static final int FROM_TXT = 2;
    //发送新闻
    private static final int SEND_MESSAGE = 3;
    //接收新闻
    private static final int FROM_MESSAGE = 4;
    //发送图片
    private static final int SEND_IMAGE = 5;
    //接收图片
    private static final int FROM_IMAGE = 6;

    /**
     * Set once in the constructor; every row's avatar comes from the account stored under this id.
     */
    private String mRoomId;

    /**
     * Shared lookup helper that each row bind queries for the account record.
     */
    private SchoolServiceHelper serviceHelper = SchoolServiceHelper.getInstance(mContext);

    /**
     * No layout id is passed, so each row's layout comes from onCreateDefViewHolder according to
     * its view type.
     */
    public ServiceNumberAdapter(@Nullable List<ServiceBean> data, String roomId) {
        super(data);
        mRoomId = roomId;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Text, message and image types each get their own layout and holder class; any other view
        // type is left to the base class.
        return FROM_TXT == viewType ? new FromTxtHolder(getItemView(R.layout.item_service_number_from_txt, parent)) :
                FROM_MESSAGE == viewType ? new FromMessageHolder(getItemView(R.layout.
                        item_service_number_from_message, parent)) :
                        FROM_IMAGE == viewType ? new FromImageHolder(getItemView(R.layout.
                                item_service_number_from_image, parent)) :
                                super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceBean item) {
        // The holder's class decides the binding; a holder of none of these three classes is left
        // unbound.
        if (helper instanceof FromTxtHolder) {
            ((FromTxtHolder) helper).setData(helper, item);
        } else if (helper instanceof FromMessageHolder) {
            ((FromMessageHolder) helper).setData(helper, item);
        } else if (helper instanceof FromImageHolder) {
            ((FromImageHolder) helper).setData(helper, item);
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // "txt", "message" and "image" map to FROM_TXT, FROM_MESSAGE and FROM_IMAGE. Any other
        // msg_type, e.g. "video", falls back to the base view type. msg_type must not be null.
        return mData.get(position).getMsg_type().equals("txt") ? FROM_TXT :
                mData.get(position).getMsg_type().equals("message") ? FROM_MESSAGE :
                        mData.get(position).getMsg_type().equals("image") ? FROM_IMAGE :
                                super.getDefItemViewType(position);
    }

    /**
     * 接收文字
     */
    class FromTxtHolder extends FromBaseHolder {

        public FromTxtHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, ServiceBean item) {
            // Avatar first, then the push time and the title as the text body.
            super.setData(helper, item);
            //时间
            helper.setText(R.id.tv_data, TimeUtils.getNewChatTime(item.getPush_date()));
            //内容
            helper.setText(R.id.tv_content, item.getTitle());
        }
    }

    /**
     * 图片
     */
    class FromImageHolder extends FromBaseHolder {

        public FromImageHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, ServiceBean item) {
            // The item's url is shown as the picture, with the service icon as the fallback
            // resource.
            super.setData(helper, item);
            //时间
            helper.setText(R.id.tv_data, TimeUtils.getNewChatTime(item.getPush_date()));
            //内容
            LoadImage.display(mContext, item.getUrl(), R.mipmap.icon_fwh,
                    (ImageView) helper.getView(R.id.iv_content));
        }
    }

    /**
     * 消息内容
     */
    class FromMessageHolder extends FromBaseHolder {

        public FromMessageHolder(View view) {
            super(view);
        }

        @Override
        public void setData(BaseViewHolder helper, ServiceBean item) {
            // Message rows show two times: push_date in the chat time format, and createOn as
            // month and day.
            super.setData(helper, item);
            //时间
            helper.setText(R.id.tv_data, TimeUtils.getNewChatTime(item.getPush_date()));
            //标题
            helper.setText(R.id.tv_title, item.getTitle());
            //时间
            helper.setText(R.id.tv_date, TimeUtils.getYearTime(item.getCreateOn(), "MM月dd日"));
            //图片
            LoadImage.display(mContext, item.getImg(), (ImageView) helper.getView(R.id.iv_img));
            // Taps on the message card reach the adapter's child click listener instead of the row
            // click.
            helper.addOnClickListener(R.id.ll_message);
        }
    }

    class FromBaseHolder extends BaseViewHolder {

        public FromBaseHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper, ServiceBean item) {
            // When no record is found, an empty url is still loaded with the service icon, so a
            // recycled avatar is replaced.
            SchoolServiceBean serviceNumber = serviceHelper.find(mRoomId);
            if (serviceNumber != null) {
                //头像
                LoadImage.displayCircle(mContext, serviceNumber.getPhoto(),
                        R.mipmap.icon_fwh, (ImageView) helper.getView(R.id.iv_head));
            } else {
                LoadImage.displayCircle(mContext, "", R.mipmap.icon_fwh,
                        (ImageView) helper.getView(R.id.iv_head));
            }
        }
    }
}
