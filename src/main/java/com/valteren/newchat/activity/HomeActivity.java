/*
 * Hosts the main screen with five bottom tabs, each backed by one fragment shown inside a single
 * FrameLayout rather than a ViewPager. initData opens a database named per user, builds the
 * fragments and allocates the per-tab view arrays. initSubViews then fills those arrays and shows
 * tab 0, and initListeners wires the tab clicks. An index from 0 to 4 means the same tab in
 * mFragments, mTab, mIv, mTv and mBadge; old_position tracks the shown tab and current_position
 * the chosen one. The presenter handles setup, message listening, back-key handling and cleanup,
 * and unread counts reach the badge through setUnread.
 */
package com.valteren.newchat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.ReleaseDynamicActivity;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.fragment.home.AppFragment;
import com.valteren.newchat.fragment.home.DynamicFragment;
import com.valteren.newchat.fragment.home.HomePageFragment;
import com.valteren.newchat.fragment.home.MessageFragment;
import com.valteren.newchat.fragment.home.MineFragment;
import com.valteren.newchat.presenter.HomePresenter;
import com.valteren.newchat.view.IHomeView;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class HomeActivity extends BaseFragmentActivity<IHomeView, HomePresenter> implements IHomeView, View.OnClickListener {

    private FrameLayout[] mTab;
    private Fragment[] mFragments;
    private RelativeLayout r_layout;
    private LinearLayout l_layout;
    private FragmentAdapter mAdapter;// 滑动切换的适配器
    private FrameLayout f_layout;// fragment容器
    private ImageView[] mIv; // 图片集合
    private TextView[] mTv; // 文字集合
    private TextView[] mBadge;
    /**
     * -1 means no tab has been shown yet, so setStatus has nothing to deselect on the first call.
     */
    private int old_position = -1;// 上次切换的页面
    private int current_position = 0;// 当前的页面
    /**
     * Length of every per-tab array; it must equal the number of fragments and tab views wired
     * below.
     */
    private int tag_count = 5;// 5 个Tag

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already in place during the base class
        // setup.
        isScreen = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter(mContext);
    }

    @Override
    public void initData() {
        // 创建数据库
        LitePalDB litePalDB = LitePalDB.fromDefault(Constants.getUserInfo("itcode",mContext));
        // The database is named after the stored itcode value, and LitePal.use switches later
        // LitePal calls to it, giving one database per distinct value.
        LitePal.use(litePalDB);
        // Array order fixes the tab index: 0 home page, 1 dynamic, 2 app, 3 message, 4 mine,
        // matching the ids handled in onClick.
        mFragments = new Fragment[]{
                HomePageFragment.instantiation(0),
                DynamicFragment.instantiation(1),
                AppFragment.instantiation(2),
                MessageFragment.instantiation(3),
                MineFragment.instantiation(4)
        };
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        mTab = new FrameLayout[tag_count]; //大的FrameLayout
        mIv = new ImageView[tag_count]; // 图片集合
        mTv = new TextView[tag_count]; // 文字集合
        mBadge = new TextView[tag_count];// 徽标
    }

    @Override
    public void initSubViews() {
        r_layout = (RelativeLayout) findViewById(R.id.r_layout);
        l_layout = (LinearLayout) findViewById(R.id.l_layout);
        f_layout = (FrameLayout) findViewById(R.id.f_layout);
        mTab[0] = (FrameLayout) findViewById(R.id.fl_home);
        mTab[1] = (FrameLayout) findViewById(R.id.fl_dynamic);
        mTab[2] = (FrameLayout) findViewById(R.id.fl_app);
        mTab[3] = (FrameLayout) findViewById(R.id.fl_message);
        mTab[4] = (FrameLayout) findViewById(R.id.fl_mine);
        mIv[0] = (ImageView) findViewById(R.id.iv_home);
        mIv[1] = (ImageView) findViewById(R.id.iv_dynamic);
        mIv[2] = (ImageView) findViewById(R.id.iv_app);
        mIv[3] = (ImageView) findViewById(R.id.iv_message);
        mIv[4] = (ImageView) findViewById(R.id.iv_mine);
        mTv[0] = (TextView) findViewById(R.id.tv_home);
        mTv[1] = (TextView) findViewById(R.id.tv_dynamic);
        mTv[2] = (TextView) findViewById(R.id.tv_app);
        mTv[3] = (TextView) findViewById(R.id.tv_message);
        mTv[4] = (TextView) findViewById(R.id.tv_mine);
        mBadge[0] = (TextView) findViewById(R.id.iv_home_badge);
        mBadge[1] = (TextView) findViewById(R.id.iv_dynamic_badge);
        mBadge[2] = (TextView) findViewById(R.id.iv_app_badge);
        mBadge[3] = (TextView) findViewById(R.id.iv_msg_badge);
        mBadge[4] = (TextView) findViewById(R.id.iv_mine_badge);

        // Shows tab 0 first; setStatus then records it in old_position.
        setFragment(current_position);
        mPresenter.init();
        mPresenter.registerMsgListener();
    }

    @Override
    public void initListeners() {
        mTab[0].setOnClickListener(this);
        mTab[1].setOnClickListener(this);
        mTab[2].setOnClickListener(this);
        mTab[3].setOnClickListener(this);
        mTab[4].setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_app:
                current_position = 2;
                break;
            case R.id.fl_dynamic:
                current_position = 1;
                break;
            case R.id.fl_home:
                current_position = 0;
                break;
            case R.id.fl_message:
                current_position = 3;
                // current_position is already 3 here, so setUnread hides the message badge
                // whatever count is passed.
                setUnread(0);
                break;
            case R.id.fl_mine:
                current_position = 4;
                break;
        }
        setFragment(current_position);
    }

    @Override
    public void setFragment(int position) {

        // Tapping the tab already shown rebuilds nothing; it calls onRefresh on the fragment at
        // index 0, whose cast needs that slot to hold a HomePageFragment.
        if (old_position == position) {
            ((HomePageFragment)mFragments[0]).onRefresh();
        } else {
            // Drives the PagerAdapter calls by hand against the FrameLayout: instantiateItem
            // supplies the fragment for this position, setPrimaryItem marks it current, and
            // finishUpdate completes the adapter's pending changes.
            Fragment fragment = (Fragment) mAdapter.instantiateItem(f_layout, position);
            mAdapter.setPrimaryItem(f_layout, 0, fragment);
            mAdapter.finishUpdate(f_layout);
            setStatus(position);
        }
    }

    @Override
    public void setUnread(int unRead) {
        // While the message tab is shown the badge stays hidden. Otherwise a count of 0 hides it
        // and counts above 99 are capped, e.g. 5 shows "5" and 150 shows "99+".
        if (current_position == 3) {
            mBadge[3].setVisibility(View.GONE);
        } else {
            mBadge[3].setVisibility(unRead == 0 ? View.GONE : View.VISIBLE);
            mBadge[3].setText(unRead > 99 ? String.format("%d+",99):String.format("%d",unRead));
        }
    }

    @Override
    public void jumpReleaseDynamicActivity() {
        jumpActivity(ReleaseDynamicActivity.class);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * 设置显示状态
     * @param position
     */
    private void setStatus(int position) {
        mIv[position].setSelected(true);
        mTv[position].setSelected(true);
        // Skipped on the first call, while old_position is still -1.
        if (old_position != -1) {
            mIv[old_position].setSelected(false);
            mTv[old_position].setSelected(false);
        }
        old_position = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the presenter reports the key as handled, the event is consumed and the default key
        // handling does not run.
        if (mPresenter.back(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs before the base teardown.
        mPresenter.exit();// 清理操作
        super.onDestroy();
    }
}
