/*
 * Shows a two-tab feed screen: a ViewPager holds two child fragments, and two text tabs with
 * matching indicator images mark the active page. initData builds the arrays and the adapter,
 * initSubViews binds the views and marks the first tab, and initListeners wires tab taps and page
 * changes; each step needs what the one before it set up. A tab tap moves the pager, and the
 * pager's page-selected callback updates current_position and restyles the tabs. A RESULT_OK
 * return from the release screen makes the first child fragment call getFriendCircle.
 */
package com.valteren.newchat.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.ReleaseDynamicActivity;
import com.valteren.newchat.activity.home.fragment.HomeAlumniCircleFragment;
import com.valteren.newchat.activity.home.fragment.HomeAttentionFragment;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.DynamicPresenter;
import com.valteren.newchat.view.IDynamicView;

/**
 * Description 首页动态
 */

public class DynamicFragment extends BaseFragment<IDynamicView,DynamicPresenter> implements IDynamicView,View.OnClickListener {
    /**
     * Request code passed when opening the release screen; onActivityResult reacts only when this
     * code comes back together with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1000;
    private ViewPager mViewpager;
    private ImageView[] mIv;
    private ImageView iv_release;
    private TextView[] mTv;
    private FragmentAdapter mAdapter;
    private Fragment[] mFragments;

    /**
     * Index of the tab now styled as selected; -1 means none yet, so the first setStatus call has
     * no earlier tab to clear.
     */
    private int old_position = -1;
    private int current_position = 0;
    /**
     * Length of mIv and mTv; it must match the two fragments in mFragments and the two tab views
     * bound by hard-coded index in initSubViews.
     */
    private int tag_count = 2;


    public DynamicFragment() {
    }

    /**
     * Stores the given position in the fragment's arguments under the key "position".
     */
    public static DynamicFragment instantiation(int position) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected DynamicPresenter initPresenter() {
        return new DynamicPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    public void initData() {
        mIv = new ImageView[tag_count];
        mTv = new TextView[tag_count];

        // Index 0 must stay the HomeAlumniCircleFragment, because onActivityResult casts
        // mFragments[0] to that type.
        mFragments = new Fragment[]{HomeAlumniCircleFragment.instantiation(0), HomeAttentionFragment.instantiation(1)};

        mAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {

        mIv[0] = (ImageView) mView.findViewById(R.id.iv_alumni_circle);

        mIv[1] = (ImageView) mView.findViewById(R.id.iv_attention);

        mTv[0] = (TextView) mView.findViewById(R.id.tv_alumni_circle);

        mTv[1] = (TextView) mView.findViewById(R.id.tv_attention);

        iv_release = (ImageView) mView.findViewById(R.id.iv_release);

        mViewpager = (ViewPager) mView.findViewById(R.id.viewpager);

        setViewPagerAdapter(mAdapter);
        mViewpager.setCurrentItem(current_position);

        // With current_position 0 and old_position -1, this marks tab 0 and sets old_position to
        // 0, so the first later page change clears tab 0.
        setStatus(current_position);
    }


    @Override
    public void initListeners() {
        iv_release.setOnClickListener(this);
        mTv[0].setOnClickListener(this);
        mTv[1].setOnClickListener(this);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                current_position = position;
                // Page changes from swipes and from tab taps both arrive here, so tab styling
                // follows the pager whichever way it moved.
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mViewpager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_release:
                // Returns instead of breaking, so the setCurrentItem call after the switch is
                // skipped and the pager stays where it is.
                jumpResultActivity(ReleaseDynamicActivity.class,REQUEST_CODE);
                return;

            // Tab taps only set current_position; the setCurrentItem call after the switch moves
            // the pager, and its onPageSelected callback then restyles the tabs.
            case R.id.tv_alumni_circle://校友圈

                current_position = 0;
                break;
            case R.id.tv_attention://关注

                current_position = 1;
                break;
            default:
                break;
        }

        //改变ViewPager的显示位置
        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void setFragment(int position) {

        // Needed because setStatus first marks the new tab and then clears old_position; if both
        // were the same index, the clearing would undo the marking.
        if (old_position != position) {

            setStatus(position);
        }
    }

    /**
     * 设置ViewPager状态的方法
     *
     * @param position
     */
    private void setStatus(int position) {
        //改变当前操作的的View状态
        mIv[position].setVisibility(View.VISIBLE);
        mTv[position].setSelected(true);
        mTv[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //消除前一个选择状态，若第一次进来则不重置
        if (old_position != -1) {
            // Example: going from tab 0 to tab 1 hides mIv[0], deselects mTv[0] and sets its
            // typeface back to normal, after tab 1 has been marked.
            mIv[old_position].setVisibility(View.GONE);
            mTv[old_position].setSelected(false);
            mTv[old_position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        //赋值，以便下一次改变
        old_position = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled release screen, or any other request code, leaves
        // the first fragment untouched.
        if ( resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE){

            // The cast holds only while mFragments[0] keeps the order set in initData.
            HomeAlumniCircleFragment fragment = (HomeAlumniCircleFragment) mFragments[0];

            fragment.getFriendCircle();
        }

    }
}
