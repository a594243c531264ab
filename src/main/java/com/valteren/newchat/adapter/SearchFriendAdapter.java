package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.SearchFriendBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

/**
 * Lists friend search results with a name, an avatar, and add-friend and send-message buttons
 * whose taps reach the adapter's child click listener. The buttons are hidden on the row for the
 * logged-in user, and the add-friend icon follows the result's friend flag.
 */
public class SearchFriendAdapter extends SearchOldAdapter<SearchFriendBean> {


    public SearchFriendAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFriendBean item) {

        // Only layout position 0 shows the divider line.
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.line, true);
        } else {
            helper.setVisible(R.id.line, false);
        }

        helper.setText(R.id.tv_title, item.getUserNameEn());
        LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_head));
        // Results whose user id differs from the stored "itcode" get both action buttons; the
        // user's own row hides them.
        if (!item.getUserId().equals(Constants.getUserInfo("itcode", mContext))) {

            helper.setVisible(R.id.iv_add_friend, true);
            helper.setVisible(R.id.iv_send_message, true);
        } else {
            helper.setVisible(R.id.iv_add_friend, false);
            helper.setVisible(R.id.iv_send_message, false);
        }

        // isFriend true sets icon_add_friend and false sets icon_clean_friend; the icon is set
        // even when the button is hidden.
        if (item.isFriend()) {
            helper.setImageResource(R.id.iv_add_friend, R.mipmap.icon_add_friend);
        } else {
            helper.setImageResource(R.id.iv_add_friend, R.mipmap.icon_clean_friend);

        }

        // Both buttons are registered for child clicks, so the screen can tell them apart by view
        // id.
        helper.addOnClickListener(R.id.iv_add_friend)
                .addOnClickListener(R.id.iv_send_message);
    }
}
