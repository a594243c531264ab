/*
 * Shows blocked users in a swipe-menu RecyclerView, binding name, company and avatar per row, and
 * opening the user's detail page on tap. The adapter holds the caller's list by reference.
 * updateData swaps in a new list and removeData deletes from the current one in place, and both
 * then redraw every row.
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
import com.valteren.newchat.bean.BlackListBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.BlackListPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class BlackListAdapter extends SwipeMenuAdapter<BlackListAdapter.DefaultViewHolder> {
    private Context mContext;
    private List<BlackListBean> mItems;
    private BlackListPresenter mPresenter;

    public BlackListAdapter(Context context, List<BlackListBean> items, BlackListPresenter listPresenter) {
        this.mContext = context;
        this.mItems = items;
        this.mPresenter = listPresenter;
    }


    /**
     * Returns the bean straight from the backing list; the position must be a current adapter
     * position.
     */
    public BlackListBean getItem(int position) {
        return mItems.get(position);
    }

    public void updateData(List<BlackListBean> items) {
        // The given list is stored, not copied, so later changes the caller makes to it appear at
        // the next refresh.
        this.mItems = items;
        notifyDataSetChanged();
    }


    public void removeData(int position) {
        // Removal is skipped for a null or empty list; otherwise the whole list is redrawn instead
        // of animating only the removed row.
        if (mItems != null && mItems.size() > 0) {
            mItems.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // The swipe-menu base class wraps this content view with its menu, then hands the content
        // view to onCompatCreateViewHolder.
        return LayoutInflater.from(mContext).inflate(R.layout.item_black_list, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before data arrives.
        return mItems == null ? 0 : mItems.size();
    }


    /**
     * Looks up the row's child views once at creation, so binding does not search the view tree
     * again.
     */
    class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_detail;
        private ImageView iv_head;
        private View line;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            iv_head = itemView.findViewById(R.id.iv_head);
            line=itemView.findViewById(R.id.line);
        }

        public void setData(final BlackListBean item, int position) {
            tv_title.setText(item.getUserName());
            tv_detail.setText(item.getEnterprise());
            // A non-null face is circle-cropped, with the default head as placeholder; without a
            // face, the default head itself is loaded uncropped.
            if (item.getFace() != null) {
                LoadImage.displayCircle(mContext, item.getFace(), Constants.USER_DEFAULT, iv_head);
            } else {
                LoadImage.display(mContext, Constants.USER_DEFAULT, Constants.USER_DEFAULT, iv_head);
            }
            // The listener is set again on each bind because it captures the bound item, so a tap
            // on a recycled row opens the user currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpActivityUtils.getInstance(mContext).jumpPeopleDetailActivity(item.getUserId());
                }
            });
            // Only the first row shows the divider.
            line.setVisibility(position==0? View.VISIBLE:View.GONE);
        }
    }
}
