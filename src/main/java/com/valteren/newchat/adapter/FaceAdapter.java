/*
 * Feeds an emoji grid from a list of EmojiBean. Each cell is inflated once and its holder is
 * cached in the view tag, then reused when the grid recycles the cell. The holder sorts every item
 * into one of three cases: the delete button, an empty filler cell, or a normal emoji drawn from
 * its resource id.
 */
package com.valteren.newchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.EmojiBean;

import java.util.List;

/**
 * 表情适配器
 */
public class FaceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private Context mContext;
    private List<EmojiBean> mItems;

    public FaceAdapter(Context context, List<EmojiBean> list) {
        this.mContext = context;
        this.mItems = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public EmojiBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are only stable while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceHolder mHolder;
        if (convertView == null) {
            // Inflating with a null parent means the item layout's root layout params are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_face, null);
            mHolder = new FaceHolder();
            mHolder.findView(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (FaceHolder) convertView.getTag();
        }
        mHolder.setData(convertView, mItems.get(position));
        return convertView;
    }

    /**
     * Caches the icon view so findViewById runs once per inflated cell, not on each bind.
     */
    class FaceHolder {
        private ImageView iv_face;

        public void findView(View v) {
            iv_face = v.findViewById(R.id.iv_face_icon);
        }

        public void setData(View v,EmojiBean item) {
            // The delete entry is recognized by its resource id equal to face_del_icon, not by any
            // flag.
            if (item.getId() == R.drawable.face_del_icon) {// 如果是删除按钮不需要背景
                v.setBackgroundDrawable(null);
                iv_face.setImageResource(item.getId());
            } else if (TextUtils.isEmpty(item.getCharacter())) {
                // 如果是其他空的item也要去掉背景，并清空图片
                v.setBackgroundDrawable(null);
                iv_face.setImageDrawable(null);
            } else {
                // Normal emoji only set the icon and leave the cell background as it is.
                iv_face.setImageResource(item.getId());
            }
        }
    }
}
