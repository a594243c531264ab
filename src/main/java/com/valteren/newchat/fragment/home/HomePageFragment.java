/*
 * Runs the home screen's collapsing header: a top block with background, menu icon, search bar and
 * gallery sits above a content panel whose top margin moves as the custom scroll view reports
 * slides. After the first layout pass the panel is placed below the header and that margin is kept
 * as head_totle_height. marginTop then holds the margin between distance and that value, fades the
 * background against the menu icon by the same fraction, and slides the search bar between two
 * left margins. When fully collapsed, onRefresh may scroll the list to the top; the menu icon
 * restores the expanded state.
 */
package com.valteren.newchat.fragment.home;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.SearchActivity;
import com.valteren.newchat.adapter.HomeGalleryAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.HomePagePresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHomePageView;
import com.valteren.newchat.widget.HomeCustomScroll;
import com.valteren.newchat.widget.MyGallery;
import com.valteren.newchat.widget.refresh.QQRefreshHeader;
import com.valteren.newchat.widget.refresh.RefreshLayout;

/**
 * 首页
 */

public class HomePageFragment extends BaseFragment<IHomePageView, HomePagePresenter> implements IHomePageView,
        View.OnClickListener, HomeCustomScroll.IHomeCustomScrollListener {

    private ImageView iv_top_bg;//顶部背景图片
    private ImageView iv_left_menu;//左上角menu菜单
    private LinearLayout ll_layout_search;//顶部搜索背景
    private FrameLayout f_layout;//作为一个顶部布局父布局方便获取外层控件高度

    private MyGallery my_gallery;//轮播图
    private TextView tv_super_sort;//TODO 超级排序控件 暂时没用
    private TextView tv_attend_rate;//TODO 出勤率控件 暂时没用
    private TextView tv_attend_class;//TODO 上课率控件 暂时没用

    private LinearLayout ll_tag;//标签选择
    private HomeCustomScroll ll_content;//自定义滑动控件
    private TextView tv_update_prompt;//更新提示
    private TextView tv_search;//顶部搜索控件
    private RefreshLayout srl_refresh;//刷新
    private RecyclerView rv_list;

    /**
     * Live layout params of ll_content; marginTop, setContentHeight and resetView all change
     * topMargin on this one object and then reapply it to the view.
     */
    private ViewGroup.MarginLayoutParams params;//ll_content布局params
    /**
     * Live layout params of ll_layout_search; its leftMargin moves between search_left_margin
     * (expanded) and menu_width (collapsed).
     */
    private ViewGroup.MarginLayoutParams params_search;//ll_layout_search布局params
    //左上角menu菜单宽度
    private float menu_width;
    //首页布局中上部距离顶部的距离
    private int head_totle_height;
    /**
     * True only while the header is collapsed: set when marginTop gets slide 0, cleared for slide
     * 1000 and in resetView. onRefresh does nothing while it is false.
     */
    private boolean isRefresh = false;
    //当列表向上滑动到一定位置时调用顶部动画添加的固定距离值
    private int distance;
    //搜索框距离左侧的距离
    private int search_left_margin;

    public HomePageFragment() {
    }

    /**
     * Stores the given position in the fragment's arguments under the key "position".
     */
    public static HomePageFragment instantiation(int position) {
        HomePageFragment fragment = new HomePageFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HomePagePresenter initPresenter() {
        return new HomePagePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initData() {
        // All three values are read in pixels; distance is the smallest top margin the content
        // panel may reach when collapsed.
        distance = (int) getResources().getDimension(R.dimen.height_dp_80);

        menu_width = getResources().getDimension(R.dimen.width_dp_45);

        search_left_margin = (int) getResources().getDimension(R.dimen.margin_dp_8);
    }

    @Override
    public void initSubViews() {
        ll_layout_search = (LinearLayout) mView.findViewById(R.id.ll_layout_search);
        f_layout = (FrameLayout) mView.findViewById(R.id.f_layout);
        ll_tag = (LinearLayout) mView.findViewById(R.id.ll_tag);
        ll_content = (HomeCustomScroll) mView.findViewById(R.id.ll_content);

        iv_top_bg = (ImageView) mView.findViewById(R.id.iv_top_bg);

        iv_left_menu = (ImageView) mView.findViewById(R.id.iv_left_menu);

        my_gallery = (MyGallery) mView.findViewById(R.id.my_gallery);

        tv_search = (TextView) mView.findViewById(R.id.tv_search);
        tv_attend_class = (TextView) mView.findViewById(R.id.tv_attend_class);
        tv_attend_rate = (TextView) mView.findViewById(R.id.tv_attend_rate);
        tv_super_sort = (TextView) mView.findViewById(R.id.tv_super_sort);

        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        srl_refresh = (RefreshLayout) mView.findViewById(R.id.srl_refresh);
        tv_update_prompt = (TextView) mView.findViewById(R.id.tv_update_prompt);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.rv_list_divider_hui));
        rv_list.addItemDecoration(dividerItemDecoration);
        rv_list.setItemAnimator(null);
        rv_list.setFocusableInTouchMode(false);
        rv_list.requestFocus();

        QQRefreshHeader header = new QQRefreshHeader(mContext);
        srl_refresh.setRefreshHeader(header);

        // Kept as fields so later slides change the same params objects instead of reading them
        // again from the views.
        params = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();

        params_search = (ViewGroup.MarginLayoutParams) ll_layout_search.getLayoutParams();

        // 设置布局距离顶部的距离
        ll_content.setLayoutParams(params);

        // From here on, HomeCustomScroll reports slides through marginTop and taps on the menu
        // through onRefresh.
        ll_content.setListener(this);

        mPresenter.init();
        //当onCreate()执行完成，通过ViewTreeObserver获取控件的宽高，得到正确的宽高
        f_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Runs before the first draw, once f_layout has been measured; before this its height
            // is not yet known, so the panel's margin cannot be set earlier.
            @Override
            public boolean onPreDraw() {
                //移除ViewTree观察者，防止多次调用
                f_layout.getViewTreeObserver().removeOnPreDrawListener(this);

                int width = f_layout.getWidth();
                int height = f_layout.getHeight();

                //因为是相对于顶部，所以设置Content距离顶部的距离为布局高度加上固定间距
                setContentHeight(f_layout.getHeight());

                //设置完布局顶部距离后存储一下数值在滑动的时候改变值
                head_totle_height = params.topMargin;
                // The listener removed itself first, so the margin and head_totle_height are set
                // once; returning true lets this frame draw. Until then head_totle_height is 0, so
                // marginTop relies on this pass having run.
                return true;
            }
        });

        // Hides the tag row on start; nothing else in this class shows it again.
        setLlTagVisible(false);
    }

    @Override
    public void initListeners() {
        ll_layout_search.setOnClickListener(this);
        iv_left_menu.setOnClickListener(this);

        //设置刷新监听器
        srl_refresh.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            // A pull starts the refresh animation through setRefresh(true) and then asks the
            // presenter for getFriendCircle.
            @Override
            public void onRefresh() {
                //刷新UI
                setRefresh(true);
                //刷新数据
                mPresenter.getFriendCircle();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_menu:
                resetView();
                break;

            case R.id.ll_layout_search:
                jumpSearchActivity();
                break;
            default:
                break;
        }
    }

    /**
     * 动态设置内容距离顶部距离
     *
     * @param height
     */
    @Override
    public void setContentHeight(int height) {
        // Adds the height_dp_5 gap below the header; example: a 300px header with a 10px gap gives
        // a topMargin of 310.
        params.topMargin = (int) (getResources().getDimension(R.dimen.height_dp_5)) + height;
        ll_content.setLayoutParams(params);
    }

    /**
     * 设置标签是否可见，TODO标签样式暂时未确定，先不需要显示
     *
     * @param visible
     */
    @Override
    public void setLlTagVisible(boolean visible) {
        ll_tag.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * 设置轮播图数据
     *
     * @param adapter
     */
    @Override
    public void setGalleryAdapter(HomeGalleryAdapter adapter) {
        my_gallery.setAdapter(adapter);

        //设置一开始加载的位置
        my_gallery.setSelection(adapter.getDataSize() == 1 ? 0 : adapter.getDataSize() * 500);
    }

    /**
     * 跳转搜索界面
     */
    @Override
    public void jumpSearchActivity() {
        jumpActivity(SearchActivity.class);
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
    }

    /**
     * 设置更新提示控件是否显示
     *
     * @param visible
     */
    @Override
    public void setTvUpdateVisible(boolean visible) {
        if (visible) {
            //更新图案显示动画
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.tv_update_prompt_enter_anim);
            tv_update_prompt.startAnimation(anim);
        }
        tv_update_prompt.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * 动画效果方式刷新
     *
     * @param refresh
     */
    @Override
    public void setRefresh(boolean refresh) {
        // false ends the running refresh animation; true starts one without a pull gesture.
        if (!refresh) srl_refresh.refreshComplete();
        else srl_refresh.autoRefresh();
    }

    /**
     * 点击Menu菜单触发滑动动作，让页面滑动到顶部
     */
    @Override
    public void onRefresh() {
        // Acts only when collapsed; the expanded state ignores this call.
        if (isRefresh) {
            mPresenter.scrollTop();
            setRefresh(true);//TODO 滑动到顶部时适配器刷新了数据，但是因为刷新控件在中间所以暂时用了动画刷新
        }
    }

    /**
     * Adds slide to the panel's top margin and clamps it to [distance, head_totle_height], then
     * updates fade and search bar, and returns the margin that was applied. Example with distance
     * 200, head_totle_height 600 and margin 400: slide 50 gives 450, an alpha of (450-200)/400 =
     * 0.625, and with menu_width 90 a search step of -(90/250)*10 = -3.6px.
     */
    @Override
    public int marginTop(int slide) {
        params.topMargin += slide;
        if (params.topMargin < distance) {
            //防止越过滑动限制距离
            params.topMargin = distance;

        } else if (params.topMargin > head_totle_height) {
            params.topMargin = head_totle_height;
        }

        // Slide values 0 and 1000 are signals, not distances: 0 pins the panel in the collapsed
        // position and switches header text and search margin to the collapsed look.
        if (slide == 0) {//因为越过滑动限制距离所以返回了第0个item
            params.topMargin = distance;

            tv_search.setText(R.string.text_search);

            isRefresh = true;

            params_search.leftMargin = (int) menu_width;
            ll_layout_search.setLayoutParams(params_search);
        } else if (slide == 1000) {//因为已经处于顶部所以已经不能向下滑动了
            params.topMargin = head_totle_height;

            isRefresh = false;

            tv_search.setText(R.string.text_university_man);

            params_search.leftMargin = search_left_margin;
            ll_layout_search.setLayoutParams(params_search);
        }
        //设置修改布局的距离顶部高度
        ll_content.setLayoutParams(params);

        // Captured after clamping and the signal cases, so the caller gets the margin actually
        // applied.
        int top_int = params.topMargin;

        //得到动画时布局距离顶部高度减去滑动速率距离和越过距离顶部后的计算与真实高度的差值，这个差值不等于滑动速率距离
        float top_float = params.topMargin - distance;

        //计算滑动距离占滑动范围的百分比
        float alpha = top_float / (head_totle_height - distance);

        alpha(alpha);

        if (slide != 0 || slide != 1000) {
            // The step grows as the panel nears the collapsed position, since temp shrinks; at
            // temp 0 the float step is infinite and the clamp in setSearchWidthMenu pins the
            // margin.
            int temp = params.topMargin - distance;
            // A positive slide moves the panel down, so the search bar's left margin shrinks
            // toward search_left_margin; a negative slide grows it toward menu_width.
            if (slide > 0) {//右端距离越来越近
                setSearchWidthMenu(-(menu_width / temp) * 10);
            } else if (slide < 0) {//右端距离右端距离越来越远
                setSearchWidthMenu((menu_width / temp) * 10);
            }
        }
        return top_int;
    }

    /**
     * 重置界面到顶部状态
     */
    private void resetView() {
        // Sets the same values marginTop uses for the 1000 signal, and also fades fully, resets
        // the scroll view's flags and scrolls the list.
        params.topMargin = head_totle_height;
        ll_content.setLayoutParams(params);

        params_search.leftMargin = search_left_margin;

        ll_layout_search.setLayoutParams(params_search);

        //设置menu菜单完全透明
        iv_left_menu.setAlpha(0.0F);
        //设置顶部背景完全不透明
        iv_top_bg.setAlpha(1.0F);
        //重置动画状态标志位
        ll_content.resetStatus();

        tv_search.setText(R.string.text_university_man);
        //滑动到顶部后设置当前状态为不可刷新
        isRefresh = false;

        //滑动到顶部
        mPresenter.scrollTop();
    }

    /**
     * 设置HomePage顶部透明度
     *
     * @param alpha
     */
    public void alpha(float alpha) {
        //设置图片不透明度
        iv_top_bg.setAlpha(alpha);
        //设置默认图片不透明度
        iv_left_menu.setAlpha(1 - alpha);
    }

    /**
     * 滑动时设置搜索框左右两段的距离
     *
     * @param slide
     */
    public void setSearchWidthMenu(float slide) {
        // An int plus a float is cut toward zero, so a small step may change nothing: 20 + 0.5
        // stays 20. The result is then clamped to [search_left_margin, menu_width].
        params_search.leftMargin += slide;
        if (params_search.leftMargin >= menu_width) {
            params_search.leftMargin = (int) menu_width;
        } else if (params_search.leftMargin <= search_left_margin) {
            params_search.leftMargin = search_left_margin;
        }
        ll_layout_search.setLayoutParams(params_search);
    }

    /**
     * 设置更新提示控件显示文本
     *
     * @param text
     */
    @Override
    public void setTvUpdateTxt(String text) {
        tv_update_prompt.setText(text);
    }
}
