/*
 * Builds the user's own profile tab: it binds the header views and a set of entry rows, asks a
 * MinePresenter for profile data each time the fragment resumes, and routes taps to other screens.
 * Most taps are forwarded to the presenter. The jump methods further down are the IMineView side
 * that opens each screen through the base class's jumpActivity, passing along a Bundle where one
 * is given. Profile data comes back through setData, which fills the header, caches the avatar
 * URLs in SharedPreferences and writes the count labels. initListeners and setData dereference
 * fields that only initSubViews assigns, so initSubViews has to run first.
 */
package com.valteren.newchat.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.mine.FansActivity;
import com.valteren.newchat.activity.mine.MyCollectionActivity;
import com.valteren.newchat.activity.mine.PhoneNumberVerifyActivity;
import com.valteren.newchat.activity.mine.SettingActivity;
import com.valteren.newchat.activity.mine.VisitActivity;
import com.valteren.newchat.activity.mine.QRActivity;
import com.valteren.newchat.activity.mine.setting.BlackListActivity;
import com.valteren.newchat.activity.mine.setting.FeedBackActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.bean.PeopleInfoBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.MinePresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.IMineView;

/**
 * Serves as both the view for MinePresenter and the single click listener for every row, so
 * onClick tells rows apart only by view id.
 */
public class MineFragment extends BaseFragment<IMineView, MinePresenter> implements IMineView, View.OnClickListener {

    /**
     * Header views; tapping r_layout, the whole header area, leads to the profile detail.
     */
    private RelativeLayout r_layout;
    private ImageView iv_head;
    private TextView tv_username;
    private TextView tv_college;

    /**
     * Count labels, each shown inside the row of the same name below it.
     */
    private TextView tv_attention_count;
    private TextView tv_fans_count;
    private TextView tv_visit_count;
    private TextView tv_theme_count;
    private LinearLayout ll_attention;
    private LinearLayout ll_fans;
    private LinearLayout ll_visit;
    private LinearLayout ll_theme;

    private LinearLayout ll_my_collect;
    private LinearLayout ll_scan;

    /**
     * Settings rows; the change-phone row has no field and is looked up directly in initListeners.
     */
    private LinearLayout ll_blacklist;
    private LinearLayout ll_system_setting;
    private LinearLayout ll_feed_back;

    /**
     * Factory used instead of a constructor with arguments, so the position is kept in the
     * arguments Bundle under the key "position", which Android restores when it recreates the
     * fragment.
     */
    public static MineFragment instantiation(int position) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        // Layout whose view ids are looked up in initSubViews.
        return R.layout.fragment_mine;
    }

    /**
     * Nothing is loaded here; profile data is requested in onResume instead, so it is fetched
     * again on each resume.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        r_layout = mView.findViewById(R.id.r_layout);
        iv_head = mView.findViewById(R.id.iv_head);
        tv_username = mView.findViewById(R.id.tv_username);
        tv_college = mView.findViewById(R.id.tv_college);

        tv_attention_count = mView.findViewById(R.id.tv_attention_count);
        tv_fans_count = mView.findViewById(R.id.tv_fans_count);
        tv_visit_count = mView.findViewById(R.id.tv_visit_count);
        tv_theme_count = mView.findViewById(R.id.tv_theme_count);
        ll_attention = mView.findViewById(R.id.ll_attention);
        ll_fans = mView.findViewById(R.id.ll_fans);
        ll_visit = mView.findViewById(R.id.ll_visit);
        ll_theme = mView.findViewById(R.id.ll_theme);

        ll_my_collect = mView.findViewById(R.id.ll_my_collect);
        ll_scan= mView.findViewById(R.id.ll_scan);

        ll_blacklist = mView.findViewById(R.id.ll_blacklist);
        ll_system_setting = mView.findViewById(R.id.ll_system_setting);
        ll_feed_back = mView.findViewById(R.id.ll_feed_back);

        // The presenter is initialized only after every view field is bound, so any view callback
        // it triggers finds the fields assigned.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        r_layout.setOnClickListener(this);
        ll_attention.setOnClickListener(this);
        ll_fans.setOnClickListener(this);
        ll_visit.setOnClickListener(this);
        ll_theme.setOnClickListener(this);

        ll_my_collect.setOnClickListener(this);
        ll_scan.setOnClickListener(this);

        // ll_change_phone has no field, so its view is found here and sent through the same
        // onClick switch.
        mView.findViewById(R.id.ll_change_phone).setOnClickListener(this);
        ll_blacklist.setOnClickListener(this);
        ll_system_setting.setOnClickListener(this);
        ll_feed_back.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume rather than once, so a name or count changed on another
        // screen shows when the user comes back.
        mPresenter.getUserInfo();
    }

    @Override
    public void onClick(View view) {
        // Ids with no matching case are ignored. The attention and fans rows share one presenter
        // call and differ only by the string "attention" or "fans".
        switch (view.getId()) {
            case R.id.r_layout://个人信息
                mPresenter.jumpPeopleDetailActivity();
                break;
            case R.id.ll_attention://关注
                mPresenter.jumpFansActivity("attention");
                break;
            case R.id.ll_fans://粉丝
                mPresenter.jumpFansActivity("fans");
                break;
            case R.id.ll_visit://访客
                mPresenter.jumpVisitActivity();
                break;
            case R.id.ll_theme://主题
                // The theme and collection rows skip the presenter and open their screens through
                // JumpActivityUtils directly.
                JumpActivityUtils.getInstance(mContext).jumpThemeActivity();
                break;
            case R.id.ll_my_collect://我的收藏
                JumpActivityUtils.getInstance(mContext).jumpActivity(MyCollectionActivity.class);
                break;
            case R.id.ll_scan://扫一扫
                // Scan calls this fragment's own jumpScanActivity, with no presenter involved.
                jumpScanActivity();
                break;
            case R.id.ll_change_phone://更换手机号码
                mPresenter.jumpChangePhoneActivity();
                break;
            case R.id.ll_blacklist://黑名单
                mPresenter.jumpBlackListActivity();
                break;
            case R.id.ll_system_setting://系统设置
                mPresenter.jumpSystemSettingActivity();
                break;
            case R.id.ll_feed_back://意见反馈
                mPresenter.jumpFeedBackActivity();
                break;
        }
    }

    @Override
    public void setData(PeopleInfoBean bean) {
        // The fallback head is chosen by comparing getSex() with the localized R.string.text_men;
        // a match picks the men default. getSex() must not be null here, or equals throws.
        LoadImage.displayCircle(mContext, bean.getFace(), Constants.getUserDefaultHead(bean.getSex().equals(getString(R.string.text_men))), iv_head);
        // Caches the full and small avatar URLs under "picture" and "picture_min" only when a face
        // exists; without a face, the values already stored stay as they were.
        if (bean.getFace() != null) {
            SharedPreferencesUtils.getInstance(mContext).put("picture", bean.getFace().getFdfs_url());
            SharedPreferencesUtils.getInstance(mContext).put("picture_min", bean.getFace().getFdfs_url_s());
        }
        tv_username.setText(bean.getUserName());
        tv_college.setText(bean.getEnterprise());
        // String concatenation turns each count into text, so the String overload of setText is
        // the one called.
        tv_attention_count.setText("" + bean.getFriends_count());
        tv_fans_count.setText("" + bean.getFans_count());
        tv_visit_count.setText("" + bean.getFc_visit_count());
    }

    @Override
    public void setHead(String url) {
        // Always uses the men default head as fallback, because only a URL is passed in and no sex
        // is known here.
        LoadImage.displayCircle(mContext, url, Constants.getUserDefaultHead(true), iv_head);
    }

    @Override
    public void setUserName(String name) {
        tv_username.setText(name);
    }

    @Override
    public void setEnterprise(String enterprise) {
        tv_college.setText(enterprise);
    }

    /**
     * Each jump callback opens one activity through the base class's jumpActivity; the Bundle
     * variants pass the caller's Bundle along.
     */
    @Override
    public void jumpBlackListActivity() {
        jumpActivity(BlackListActivity.class);
    }

    @Override
    public void jumpChangePhoneActivity() {
        jumpActivity(PhoneNumberVerifyActivity.class);
    }

    @Override
    public void jumpSystemSettingActivity() {
        jumpActivity(SettingActivity.class);
    }

    @Override
    public void jumpFeedBackActivity() {
        jumpActivity(FeedBackActivity.class);
    }

    /**
     * FansActivity is reached from both the attention and fans rows, so any difference between the
     * two lives in the Bundle passed here.
     */
    @Override
    public void jumpFansActivity(Bundle bundle) {
        jumpActivity(FansActivity.class, bundle);
    }

    @Override
    public void jumpVisitActivity(Bundle bundle) {
        jumpActivity(VisitActivity.class, bundle);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    /**
     * Also called directly from onClick for the scan row, so it works both as an IMineView
     * callback and as a local helper.
     */
    @Override
    public void jumpScanActivity() {
        jumpActivity(QRActivity.class);
    }
}
