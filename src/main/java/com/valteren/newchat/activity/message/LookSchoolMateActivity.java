/*
 * Four-tab screen (attention, schoolmates, groups, service) built on a ViewPager of fragments,
 * with a row of tab texts and underline images kept in step with the page. Tab clicks and swipes
 * both lead to setFragment. A click stores current_position and calls setCurrentItem, whose
 * page-change callback runs setFragment. setFragment sets the title through the presenter, shows
 * the top bar's create button only on the group page, and restyles the tabs through setStatus.
 * initData must run before initSubViews, because the arrays and the adapter it creates are filled
 * and attached there.
 */
package com.valteren.newchat.activity.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.fragment.AttentionFragment;
import com.valteren.newchat.activity.message.fragment.GroupFragment;
import com.valteren.newchat.activity.message.fragment.SchoolMateFragment;
import com.valteren.newchat.activity.message.fragment.ServiceFragment;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.presenter.LookSchoolPresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.ILookSchoolView;
import com.valteren.newchat.widget.TopBarView;

/**
 * 查看同校同学
 */
public class LookSchoolMateActivity extends BaseFragmentActivity<ILookSchoolView, LookSchoolPresenter> implements ILookSchoolView, View.OnClickListener {

    private TopBarView topbar;                      //工具栏
    //Tab - 关注 - 同学 - Group - Service
    private TextView[] tv_txt;                  //文本
    /**
     * tv_txt and view_line are indexed by page position 0 to 3, in the same order as mFragments;
     * setStatus reads both at the same index.
     */
    private ImageView[] view_line;              //线

    private ViewPager mViewpager;               //滑动页面
    private FragmentAdapter mAdapter;           //Adapter

    private Fragment[] mFragments;              //Fragment

    /**
     * old_position starts at -1, so the first setFragment call always restyles, and setStatus then
     * has no earlier tab to clear; current_position is the page a tab click asks for.
     */
    private int old_position = -1, current_position = 0;         // 当前页

    @Override
    protected LookSchoolPresenter initPresenter() {
        return new LookSchoolPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_user;
    }

    @Override
    public void initData() {
        view_line = new ImageView[4];
        tv_txt = new TextView[4];

        // This order fixes each tab's page index: 0 attention, 1 schoolmates, 2 groups, 3 service;
        // the tab arrays and the titles array in setFragment follow it.
        mFragments = new Fragment[]{
                AttentionFragment.instantiation(0),
                SchoolMateFragment.instantiation(1),
                GroupFragment.instantiation(2),
                ServiceFragment.instantiation(3)};

        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_txt[0] = (TextView) findViewById(R.id.tv_attention);
        tv_txt[1] = (TextView) findViewById(R.id.tv_school_friend);
        tv_txt[2] = (TextView) findViewById(R.id.tv_group);
        tv_txt[3] = (TextView) findViewById(R.id.tv_service);

        view_line[0] = (ImageView) findViewById(R.id.iv_attention);
        view_line[1] = (ImageView) findViewById(R.id.iv_school_friend);
        view_line[2] = (ImageView) findViewById(R.id.iv_group);
        view_line[3] = (ImageView) findViewById(R.id.iv_service);

        mViewpager = (ViewPager) findViewById(R.id.view_pager);

        mPresenter.init();

        setViewPagerAdapter(mAdapter);

        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void initListeners() {
        tv_txt[0].setOnClickListener(this);
        tv_txt[1].setOnClickListener(this);
        tv_txt[2].setOnClickListener(this);
        tv_txt[3].setOnClickListener(this);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // The title is set here on a tab click; a swipe sets it through setFragment.
        switch (v.getId()) {
            case R.id.tv_attention:
                current_position = 0;
                mPresenter.setTitle(R.string.text_addfriend);
                break;
            case R.id.tv_school_friend:
                current_position = 1;
                mPresenter.setTitle(R.string.text_school_friend);
                break;
            case R.id.tv_group:
                current_position = 2;
                mPresenter.setTitle(R.string.text_group);
                break;
            case R.id.tv_service:
                current_position = 3;
                mPresenter.setTitle(R.string.text_service);
                break;
        }

        // Moving to a different page fires onPageSelected, which runs setFragment and sets the
        // title again from its own array, so the string ids in this switch and in titles must
        // agree.
        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void setFragment(int position) {
        // Re-selecting the current page changes nothing; going from 1 to 2 shows the create
        // button, sets the text_group title and un-styles tab 1.
        if (old_position != position) {
            // Only the group page (index 2) shows the right button; setTopbarRightClick decides
            // what it does.
            if (position == 2) {
                setTopbarRightBtnVisible(true);
            } else {
                setTopbarRightBtnVisible(false);
            }
            // titles[position] needs position in 0 to 3, in the same order as mFragments.
            int[] titles = {R.string.text_addfriend, R.string.text_school_friend, R.string.text_group, R.string.text_service};
            mPresenter.setTitle(titles[position]);
            setStatus(position);
        }
    }

    @Override
    public void setTopbarTitle(int resId) {
        topbar.setTitle(resId);
    }

    @Override
    public void setTopbarRightClick() {
        topbar.setOnClickBtnRight(R.string.text_create, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create button opens the group-name screen; it is visible only while the
                // group page is current.
                JumpActivityUtils.getInstance(mContext).jumpCreateGroupNameActivity();
            }
        });
    }

    @Override
    public void setTopbarRightBtnVisible(boolean isShow) {
        topbar.setBtnRightVisible(isShow);
    }

    @Override
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mViewpager.setAdapter(adapter);
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class,bundle);
    }

    /**
     * Highlights the new tab first, then clears the previous one if there was one, and records the
     * new index for the next call.
     */
    private void setStatus(int position) {
        view_line[position].setVisibility(View.VISIBLE);
        tv_txt[position].setSelected(true);
        tv_txt[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        if (old_position != -1) {
            view_line[old_position].setVisibility(View.GONE);
            tv_txt[old_position].setSelected(false);
            tv_txt[old_position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        old_position = position;
    }
}
