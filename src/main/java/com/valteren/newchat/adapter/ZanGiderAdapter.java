/*
 * Like-avatar grid built on the classic BaseAdapter. setDate stores the post and its like list,
 * then refreshes. getCount caps the grid at 20 cells, and getView fills each cell with a liker's
 * face or, in the 20th cell, the total like count.
 */
package com.valteren.newchat.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.HomeLikeBean;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.tool.LoadImage;

import java.util.List;

public class ZanGiderAdapter extends BaseAdapter {

    private Context context;

    private List<HomeLikeBean> mBeanList;
    private HomePageBean mBean;

    public ZanGiderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the grid can show anything; until then getCount returns 0.
     */
    public void setDate(HomePageBean bean, @Nullable List<HomeLikeBean> data) {
        mBeanList = data;
        mBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The post's like_count decides the cap. More than 19 likes gives 20 cells, e.g. 25 likes
        // gives 20; otherwise the list size is used, e.g. 7 likes gives 7.
        return mBean != null ? (mBean.getLike_count() > 19 ? 20 : (mBeanList != null ? mBeanList.size() : 0)) : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reused cells keep their old visibility, so both branches below set both views
        // explicitly.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_page_detail_zan, null);
        }

        // Index 19 is the last cell when the grid is capped; it shows like_count, e.g. "25",
        // instead of an avatar.
        if (position == 19) {
            convertView.findViewById(R.id.iv_head).setVisibility(View.GONE);
            convertView.findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.format("%d", mBean.getLike_count()));
        } else {
            convertView.findViewById(R.id.ll_layout).setVisibility(View.GONE);
            convertView.findViewById(R.id.iv_head).setVisibility(View.VISIBLE);
            //头像
            LoadImage.displayCircle(context, mBean.get_face(mBeanList.get(position).getCust_id()), Constants.USER_DEFAULT,
                    (ImageView) convertView.findViewById(R.id.iv_head));
        }
        return convertView;
    }
}
