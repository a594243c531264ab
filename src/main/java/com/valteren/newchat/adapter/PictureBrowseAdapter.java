/*
 * Pager adapter over views built in advance. Each page adds its ready-made view to the container
 * and removes it again when the page is destroyed, so the views are reused rather than re-created.
 */
package com.valteren.newchat.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.valteren.newchat.activity.message.PictureBrowseActivity;

import java.util.List;

/**
 * 图片查看的翻页：每页是 PictureBrowseActivity 事先建好的一张图片视图。
 */
public class PictureBrowseAdapter extends PagerAdapter {

    private List<View> mItems;

    public PictureBrowseAdapter(PictureBrowseActivity activity, List<View> mItems) {
        this.mItems = mItems;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, which is why instantiateItem returns the view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mItems.get(position);
        // The same view instance is added each time its page comes back, so destroyItem must have
        // removed it first; otherwise addView throws because the view already has a parent.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
