/*
 * Lets the user pick people from three tabbed lists in a ViewPager, each a fragment built with the
 * isAdd, groupId and friendId values from the launch bundle. Taps and swipes both end in
 * setFragment, which sets the top bar title through the presenter and moves the underline and
 * selected text to the new tab. old_position remembers the last tab shown. Through the view
 * methods the presenter can set the title, give one callback to all three fragments, add a confirm
 * button that calls addGroupUser, and open the group chat or close the screen.
 */
package com.valteren.newchat.activity.address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.fragment.ChooseAttentionFragment;
import com.valteren.newchat.activity.address.fragment.ChooseSameClassFragment;
import com.valteren.newchat.activity.address.fragment.ChooseSchoolFriendFragment;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.interfaces.IUserCallBack;
import com.valteren.newchat.presenter.ChooseUserPresenter;
import com.valteren.newchat.view.IChooseUserView;
import com.valteren.newchat.widget.TopBarView;

@SuppressLint("Registered")
public class ChooseUserActivity extends BaseFragmentActivity<IChooseUserView, ChooseUserPresenter> implements IChooseUserView, View.OnClickListener {

    private FragmentAdapter mAdapter;
    private Fragment[] mFragments;
    private ViewPager mViewpager;
    private TopBarView topbar;
    private TextView[] tv_txt;
    private View[] view_line;
    /**
     * -1 until the first setFragment call, so no earlier tab is deselected then.
     */
    private int old_position = -1;// 上次切换的页面
    private int current_position = 0;// 当前的页面

    @Override
    protected ChooseUserPresenter initPresenter() {
        return new ChooseUserPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_user_new;
    }

    @Override
    public void initData() {
        // Both arrays hold one entry per fragment: index 0 attention, 1 same class, 2 school
        // friend.
        view_line = new View[3];
        tv_txt = new TextView[3];
        // fragment准备
        mFragments = new Fragment[]{
                ChooseAttentionFragment.instantiation(0, getIsAdd(), getGroupId(), getFriendId()),
                ChooseSameClassFragment.instantiation(1, getIsAdd(), getGroupId(), getFriendId()),
                ChooseSchoolFriendFragment.instantiation(2, getIsAdd(), getGroupId(), getFriendId()),
        };
        // 适配器
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_txt[0] = (TextView) findViewById(R.id.tv_attention);
        tv_txt[1] = (TextView) findViewById(R.id.tv_same_class);
        tv_txt[2] = (TextView) findViewById(R.id.tv_school_friend);

        view_line[0] = findViewById(R.id.iv_attention);
        view_line[1] = findViewById(R.id.iv_same_class);
        view_line[2] = findViewById(R.id.iv_school_friend);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        // Marks tab 0 and its title before the adapter is attached; old_position becomes 0, so a
        // later setFragment(0) does nothing.
        setFragment(current_position);
        mPresenter.init();
        setViewPagerAdapter(mAdapter);
        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void initListeners() {
        tv_txt[0].setOnClickListener(this);
        tv_txt[1].setOnClickListener(this);
        tv_txt[2].setOnClickListener(this);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Also runs when onClick moves the pager with setCurrentItem to a different page,
                // so taps update the underline as well.
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Taps change the title and move the pager. A swipe sets the title through setFragment.
        switch (v.getId()) {
            case R.id.tv_attention:
                current_position = 0;
                mPresenter.setTitle(R.string.text_addfriend);
                break;
            case R.id.tv_same_class:
                current_position = 1;
                mPresenter.setTitle(R.string.text_same_class);
                break;
            case R.id.tv_school_friend:
                current_position = 2;
                mPresenter.setTitle(R.string.text_school_friend);
                break;
        }
        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void setFragment(int position) {
        // Only a change of tab updates the title and the marks; a repeat call for the current tab
        // does nothing.
        if (old_position != position) {
            // Title ids follow the fragment order, so position must be 0 to 2; e.g. a swipe to
            // page 1 sets text_same_class.
            int[] titles = {R.string.text_addfriend, R.string.text_same_class, R.string.text_school_friend};
            mPresenter.setTitle(titles[position]);
            setStatus(position);
        }
    }

    @Override
    public void setTopbarTitle(int resid) {
        topbar.setTitle(resid);
    }

    @Override
    public void setViewPagerAdapter(PagerAdapter fragmentAdapter) {
        mViewpager.setAdapter(fragmentAdapter);
    }

    @Override
    public boolean getIsAdd() {
        // A missing key falls back to false here and to an empty string in the getters below.
        return getBundle().getBoolean("isAdd", false);
    }

    @Override
    public String getGroupId() {
        return getBundle().getString("groupId", "");
    }

    @Override
    public String getFriendId() {
        return getBundle().getString("friendId", "");
    }

    @Override
    public void setTopbarRightClick() {
        // The confirm button's handler is installed only when this method is called; a tap calls
        // the presenter's addGroupUser.
        topbar.setOnClickBtnRight(R.string.text_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addGroupUser();
            }
        });
    }

    @Override
    public String getGroupName() {
        return getBundle().getString("groupName", "");
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class, bundle);
    }

    /**
     * One callback instance goes to all three fragments; the casts rely on the fragment order set
     * in initData.
     */
    @Override
    public void setCallBack(IUserCallBack callBack) {
        ((ChooseAttentionFragment)mFragments[0]).setCallBack(callBack);
        ((ChooseSameClassFragment)mFragments[1]).setCallBack(callBack);
        ((ChooseSchoolFriendFragment)mFragments[2]).setCallBack(callBack);
    }

    /**
     * Shows the underline and selects the text of the new tab, then hides and deselects the
     * previous one unless this is the first call.
     */
    private void setStatus(int position) {
        view_line[position].setVisibility(View.VISIBLE);
        tv_txt[position].setSelected(true);
        if (old_position != -1) {
            view_line[old_position].setVisibility(View.GONE);
            tv_txt[old_position].setSelected(false);
        }
        old_position = position;
    }
}
