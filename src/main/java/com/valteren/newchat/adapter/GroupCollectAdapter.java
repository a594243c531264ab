/*
 * Binds each collected group record into one list row. The row shows the owner name, the
 * hour-and-minute creation time, the number of entries, an optional memo, the like count and like
 * icon, a round avatar, and a nested vertical list of the record's entries rendered by
 * GroupCollectDetailAdapter. Like and delete taps go to the onClickEvent callback registered with
 * setOnClick, together with the row's layout position at tap time. If no callback was registered,
 * the taps do nothing.
 */
package com.valteren.newchat.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupCollectBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.TimeUtils;

import java.util.List;

public class GroupCollectAdapter extends BaseQuickAdapter<GroupCollectBean, BaseViewHolder> {

    private LinearLayoutManager layoutManager;
    /**
     * Receives like and delete taps. It may stay null, and each click handler checks for that
     * before calling it.
     */
    private GroupCollectAdapter.onClickEvent clickEvent;

    public void setOnClick(GroupCollectAdapter.onClickEvent clickListener) {
        clickEvent = clickListener;
    }


    public GroupCollectAdapter(int layoutResId, @Nullable List<GroupCollectBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final GroupCollectBean item) {

        helper.setText(R.id.tv_owner_name, item.getOwerName());//收集者名字
        helper.setText(R.id.tv_create_date, TimeUtils.getHourAndMin(item.getCreateOn()));//收集时间
        // The entry count is the content list's size turned into a String by concatenation, so
        // setText shows the number as text instead of treating the int as a string resource id.
        helper.setText(R.id.tv_collect_count, item.getContent().size() + "");//每次收集的条目数
        // Both branches set visibility because rows are recycled. A null or empty memo hides the
        // view, and any other memo is written and shown.
        if (!TextUtils.isEmpty(item.getMemo())) {
            helper.setText(R.id.tv_collect_memo, item.getMemo());
            helper.setVisible(R.id.tv_collect_memo, true);
        } else {
            helper.setVisible(R.id.tv_collect_memo, false);
        }

        helper.setText(R.id.tv_like_count, item.getLike_count() + "");
        // The liked state picks one of two icon resources, and the same resource also serves as
        // the placeholder.
        if (item.isIs_like()) {
            LoadImage.display(mContext, R.mipmap.dynamic_02_zan, R.mipmap.dynamic_02_zan, (ImageView) helper.getView(R.id.iv_collect_like));
        } else {
            LoadImage.display(mContext, R.mipmap.group_favorite_like, R.mipmap.group_favorite_like, (ImageView) helper.getView(R.id.iv_collect_like));
        }

        LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, (ImageView) helper.getView(R.id.iv_owner));

        // Listeners are reattached on every bind so each closure holds the item now in this row.
        // The position is read with getLayoutPosition at click time, so it reflects any moves
        // since binding.
        helper.getView(R.id.ll_collect_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEvent != null) {
                    // The callback receives the like state the item had before the tap.
                    clickEvent.onClickLike(helper.getLayoutPosition(), item.isIs_like());
                }
            }
        });
        helper.getView(R.id.ll_collect_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickEvent != null) {
                    clickEvent.onClickDelete(helper.getLayoutPosition());
                }
            }
        });

        // A row with entries gets a new vertical LinearLayoutManager and detail adapter on each
        // bind. A row with a null or empty content list has its adapter cleared, so a recycled row
        // does not keep showing another record's entries.
        if (item.getContent() != null && item.getContent().size() > 0) {
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            // The field is overwritten on every bind, so it only ever holds the manager of the
            // most recently bound row.
            layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_list.setLayoutManager(layoutManager);
            GroupCollectDetailAdapter groupCollectDetailAdapter = new GroupCollectDetailAdapter(item.getContent());
            rv_list.setAdapter(groupCollectDetailAdapter);
        } else {
            RecyclerView rv_list = helper.getView(R.id.rv_list);
            rv_list.setAdapter(null);
        }
    }


    /**
     * In both methods, pos is the tapped row's layout position in this adapter.
     */
    public interface onClickEvent {

        void onClickLike(int pos, boolean isLike);

        void onClickDelete(int pos);
    }
}
