/*
 * Shows group notifications with two row layouts. A link row has the same time, first name and
 * text as a plain row, plus a link title and image. View type 1 produces a link holder and every
 * other type produces a text holder, so every item gets a holder that convert can bind.
 */
package com.valteren.newchat.adapter;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupNotificationDetailBean;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class GroupNotificationAdapter extends BaseMultiItemQuickAdapter<GroupNotificationDetailBean, BaseViewHolder> {

    public GroupNotificationAdapter(List<GroupNotificationDetailBean> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // For example, view type 1 inflates item_group_notification_link. View type 2, 0, 5 or any
        // other value inflates item_group_notification_txt.
        return 2 == viewType ? new GroupNotificationAdapter.TxtHolder(getItemView(R.layout.item_group_notification_txt, parent)) :
                1 == viewType ? new GroupNotificationAdapter.LinkHolder(getItemView(R.layout.item_group_notification_link, parent)) :
                        new GroupNotificationAdapter.TxtHolder(getItemView(R.layout.item_group_notification_txt, parent));
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupNotificationDetailBean item) {
        // Binding is chosen by the holder class created above.
        if (helper instanceof LinkHolder) {
            ((LinkHolder) helper).setData(helper, item);
        } else if (helper instanceof TxtHolder) {
            ((TxtHolder) helper).setData(helper, item);
        }
    }

    private class TxtHolder extends BaseViewHolder {

        public TxtHolder(View view) {
            super(view);
        }

        public void setData(BaseViewHolder helper, GroupNotificationDetailBean bean) {
            // The time shows only the hour and minute, taken from the bean's dt value.
            helper.setText(R.id.tv_time, TimeUtils.getHourAndMin(bean.getDt()));
            helper.setText(R.id.tv_username, bean.getFirstnameen());

            // The text is converted to a String and trimmed of leading and trailing whitespace
            // before EmojiUtil turns it into the SpannableString that is shown.
            SpannableString spannableString = EmojiUtil.getInstance().
                    convertNormalStringToSpannableString(mContext, bean.getTxt().toString().trim());
            helper.setText(R.id.tv_content, spannableString);

        }


    }

    private class LinkHolder extends BaseViewHolder {
        public LinkHolder(View view) {
            super(view);
        }

        public void setData( BaseViewHolder helper,  GroupNotificationDetailBean bean) {

            helper.setText(R.id.tv_time, TimeUtils.getHourAndMin(bean.getDt()));
            helper.setText(R.id.tv_username, bean.getFirstnameen());

            SpannableString spannableString = EmojiUtil.getInstance().
                    convertNormalStringToSpannableString(mContext, bean.getTxt().toString().trim());
            helper.setText(R.id.tv_content, spannableString);

            // The link title and image are set only in link rows.
            helper.setText(R.id.tv_link_content, bean.getTitle());
            // The link image falls back to the notification_link resource.
            LoadImage.display(mContext, bean.getImg(), R.mipmap.notification_link, (ImageView) helper.getView(R.id.iv_link));
        }
    }


}
