/*
 * Swipe-menu adapter over a list of group users, reusing the ownership-transfer row layout. Rows
 * show a circular avatar and a name, and the list can be replaced wholesale or shortened by
 * position. Rows are inflated through onCreateContentView and wrapped in DefaultViewHolder by
 * onCompatCreateViewHolder.
 */
package com.valteren.newchat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.GroupDelUserPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 移除群成员列表，右滑出“移除”菜单。
 */
public class GroupDelUserAdapter extends SwipeMenuAdapter<GroupDelUserAdapter.DefaultViewHolder> {
    private Context mContext;
    private List<GroupUserBean> mItems;
    /**
     * The presenter is stored here but not read by any method shown in this class.
     */
    private GroupDelUserPresenter mPresenter;

    public GroupDelUserAdapter(Context context, List<GroupUserBean> items, GroupDelUserPresenter presenter) {
        this.mContext = context;
        this.mItems = items;
        this.mPresenter = presenter;
    }

    public GroupUserBean getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Shows the given list as is (the presenter passes the full list or a filtered copy).
     */
    public void updateData(List<GroupUserBean> items) {
        // The given list becomes the adapter's own list, so a later removeData removes items from
        // that same list object.
        this.mItems = items;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // A null or empty list is left untouched. An out-of-range position on a non-empty list
        // still throws from List.remove.
        if (mItems != null && mItems.size() > 0) {
            mItems.remove(position);
            // A full refresh redraws every row; no remove animation is played.
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the swipe library can wrap the view before it goes
        // into the RecyclerView.
        return LayoutInflater.from(mContext).inflate(R.layout.item_group_manager_transfer, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // realContentView is the view already wrapped by the swipe library, and the holder finds
        // its children inside it.
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        // This reads the current mItems, so it always reflects the list from the last updateData.
        holder.setData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * An inner, non-static class, so setData can reach the adapter's mContext for image loading.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_username;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_username = itemView.findViewById(R.id.tv_username);
        }

        public void setData(GroupUserBean item) {
            // A null face uses the default image, which is also the placeholder in both branches.
            if (item.getFace() != null) {
                LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, iv_head);
            } else {
                LoadImage.displayCircle(mContext, Constants.USER_DEFAULT, Constants.USER_DEFAULT, iv_head);
            }
            tv_username.setText(item.getUserNameEn());
        }
    }
}
