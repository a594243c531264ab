package com.valteren.newchat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages over a fixed array of fragments, for ViewPagers and for HomeActivity, which drives it by
 * hand on a plain FrameLayout (instantiateItem, setPrimaryItem, finishUpdate).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public FragmentAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Outside a ViewPager every page stays added to the same frame, so only the primary one
        // is shown. A page added just now has no view yet and appears on top when committed.
        if (!(container instanceof ViewPager)) {
            for (Fragment fragment : mFragments) {
                if (fragment.getView() != null) {
                    fragment.getView().setVisibility(fragment == object ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
