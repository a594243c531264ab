/*
 * Home page with a collapsing header over three tab pages. The pages are held in a ViewPager of
 * child fragments, with a gallery and a search bar in the header. HomeCustomScroll reports drag
 * amounts to marginTop. marginTop moves ll_content's top margin between distance (collapsed) and
 * head_totle_height (expanded). As it does, it fades the top background against the left menu icon
 * and slides the search bar's left margin. Tab clicks set current_position and move the pager, and
 * onPageSelected then calls setFragment and setStatus to swap the highlighted tab. Refresh and
 * reset go to the current page through IRefreshListener. A refresh is only passed on while
 * isRefresh is set by a full collapse.
 */
package com.valteren.newchat.fragment.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.SearchActivity;
import com.valteren.newchat.activity.home.fragment.HomeAlumniCircleFragment;
import com.valteren.newchat.activity.home.fragment.HomeAttentionFragment;
import com.valteren.newchat.activity.home.fragment.HomeDiscoverFragment;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.adapter.HomeGalleryAdapter;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.HomePagePresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHomePageView;
import com.valteren.newchat.widget.HomeCustomScroll;
import com.valteren.newchat.widget.MyGallery;

public class HomePageOldFragment extends BaseFragment<IHomePageView,HomePagePresenter> implements IHomePageView,View.OnClickListener,HomeCustomScroll.IHomeCustomScrollListener {


    private LinearLayout ll_layout_search;
    private TextView tv_search;
    private ImageView iv_left_menu;
    private TextView tv_attend_class;
    private TextView tv_attend_rate,tv_super_sort;
    private MyGallery my_gallery;
    private ImageView iv_top_bg;
    private ViewGroup.MarginLayoutParams params;
    private ViewGroup.MarginLayoutParams params_search;
    private HomeCustomScroll ll_content;
    private LinearLayout ll_tag;
    private FrameLayout f_layout;
    /**
     * Indexed by page position 0–2, in the same order as mFragments.
     */
    private TextView[] mTv;
    private ImageView[] mIv;

    /**
     * -1 means no tab is highlighted yet, so setStatus has nothing to clear on its first call.
     */
    private int old_position=-1;
    /**
     * Starts at 1, so the discover page is the first one shown.
     */
    private int current_position=1;
    private FragmentAdapter mAdapter;
    private Fragment[] mFragments;


    /**
     * Expanded top margin of ll_content, recorded after the first layout pass. It stays 0 until
     * then.
     */
    private int head_totle_height;
    private ViewPager mViewpager;
    /**
     * Collapsed top margin; marginTop never lets ll_content go above it.
     */
    private int distance;
    private float menu_width;
    private int search_left_margin;

    public static HomePageOldFragment instantiation(int position) {
        HomePageOldFragment fragment=new HomePageOldFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("position",position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected HomePagePresenter initPresenter() {
        return new HomePagePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home_page_old;
    }

    private boolean isRefresh=false;
    @Override
    public void initData() {
        // initSubViews fills these arrays and installs mAdapter, so this must run before it.
        mIv=new ImageView[4];
        mTv=new TextView[4];
        // The array order fixes the positions used by the tabs, onClick and current_position: 0
        // attention, 1 discover, 2 alumni circle.
        mFragments=new Fragment[]{HomeAttentionFragment.instantiation(0),HomeDiscoverFragment.instantiation(1), HomeAlumniCircleFragment.instantiation(2)};
        mAdapter=new FragmentAdapter(getChildFragmentManager(),mFragments);

        distance=(int)getResources().getDimension(R.dimen.height_dp_80);
        menu_width = getResources().getDimension(R.dimen.width_dp_45);
        search_left_margin = (int)getResources().getDimension(R.dimen.margin_dp_8);
    }





    @Override
    public void initSubViews() {
        ll_layout_search = (LinearLayout)mView.findViewById(R.id.ll_layout_search);
        mIv[0]=(ImageView) mView.findViewById(R.id.iv_attention);
        mIv[1]=(ImageView) mView.findViewById(R.id.iv_discover);
        mIv[2]=(ImageView) mView.findViewById(R.id.iv_alumni_circle);
        mTv[0]=(TextView) mView.findViewById(R.id.tv_attention);
        mTv[1]=(TextView) mView.findViewById(R.id.tv_discover);
        mTv[2]=(TextView) mView.findViewById(R.id.tv_alumni_circle);
        f_layout = (FrameLayout)mView.findViewById(R.id.f_layout);
        ll_tag = (LinearLayout)mView.findViewById(R.id.ll_tag);
        ll_content = (HomeCustomScroll)mView.findViewById(R.id.ll_content);
        iv_top_bg = (ImageView)mView.findViewById(R.id.iv_top_bg);
        iv_left_menu = (ImageView)mView.findViewById(R.id.iv_left_menu);
        my_gallery = (MyGallery)mView.findViewById(R.id.my_gallery);
        tv_search = (TextView)mView.findViewById(R.id.tv_search);
        tv_attend_class = (TextView)mView.findViewById(R.id.tv_attend_class);
        tv_attend_rate = (TextView)mView.findViewById(R.id.tv_attend_rate);
        tv_super_sort = (TextView)mView.findViewById(R.id.tv_super_sort);
        mViewpager=(ViewPager) mView.findViewById(R.id.viewpager);
        // params is the object ll_content itself holds. Later code edits its fields and calls
        // setLayoutParams again so the change is laid out.
        params = (ViewGroup.MarginLayoutParams) ll_content.getLayoutParams();
        ll_content.setLayoutParams(params);
        ll_content.setListener(this);
        setViewPagerAdapter(mAdapter);
        mViewpager.setCurrentItem(current_position);
        // The starting tab is highlighted directly rather than relying on a page-change callback.
        setStatus(current_position);

        params_search=(ViewGroup.MarginLayoutParams) ll_layout_search.getLayoutParams();
        mPresenter.init();

        // Runs once, because the listener removes itself on the first pre-draw. Once f_layout is
        // measured, its height plus 5dp becomes the content top margin and is also recorded as the
        // expanded height. For example, a 300px f_layout with a 10px height_dp_5 gives 310 for
        // both.
        f_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                f_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                int width  = f_layout.getWidth();
                int height = f_layout.getHeight();
                setContentHeight(f_layout.getHeight());
                head_totle_height = params.topMargin;
                return true;
            }
        });
        setLlTagVisible(false);
    }

    @Override
    public void initListeners() {

        mTv[0].setOnClickListener(this);
        mTv[1].setOnClickListener(this);
        mTv[2].setOnClickListener(this);
        ll_layout_search.setOnClickListener(this);
        iv_left_menu.setOnClickListener(this);

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_position=position;
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    public void onClick(View v) {

        // Tab ids only set current_position and then reach the shared setCurrentItem below. The
        // left menu resets the header and re-selects the same page. Search returns early, so the
        // pager is untouched.
        switch (v.getId()){
            case R.id.tv_attention:
                current_position=0;
                break;
            case R.id.tv_discover:
                current_position=1;
                break;
            case R.id.tv_alumni_circle:
                current_position=2;
                break;
            case R.id.iv_left_menu:

                resetView();
                break;
            case R.id.ll_layout_search:
                jumpSearchActivity();
                return;
        }

        mViewpager.setCurrentItem(current_position);
    }


    public void setFragment(int position) {
        // Repeated selection of the already highlighted tab leaves the styling as it is.
        if(old_position!=position){
            setStatus(position);
        }
    }

    @Override
    public void setContentHeight(int tv_search_totle_height) {
        params.topMargin =(int)getResources().getDimension(R.dimen.height_dp_5)+ tv_search_totle_height;
        ll_content.setLayoutParams(params);
    }


    @Override
    public void setLlTagVisible(boolean boo) {
        ll_tag.setVisibility(ViewUtils.getVisible(boo));
    }

    @Override
    public void setGalleryAdapter(HomeGalleryAdapter galleryAdapter) {
        my_gallery.setAdapter(galleryAdapter);
        // Starts far from position 0, at getDataSize() times 500, for example 2000 for 4 items. An
        // empty data set gives 0.
        my_gallery.setSelection(galleryAdapter.getDataSize() * 500);
    }

    @Override
    public void jumpSearchActivity() {
        jumpActivity(SearchActivity.class);
    }

    public void setViewPagerAdapter(PagerAdapter adapter) {
        mViewpager.setAdapter(adapter);
    }


    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        // This older page keeps its lists in the pages of mViewpager, not in a list of its own.
    }

    @Override
    public void setTvUpdateVisible(boolean isVisibility) {
        // This older page has no update prompt view; setTvUpdateTxt shows the text as a toast.
    }

    @Override
    public void setTvUpdateTxt(String txt) {
        showToast(txt);
    }

    @Override
    public void setRefresh(boolean refresh) {
        // Only true triggers a refresh; false does nothing.
        if (refresh) onRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh reaches the current page only while the header is fully collapsed (isRefresh).
        // Every page in mFragments must implement IRefreshListener, or the cast throws
        // ClassCastException.
        if(mFragments!=null){
            if(isRefresh){
                ((IRefreshListener)mFragments[current_position]).onRefresh();
            }
        }

    }


    private void setStatus(int position){
        // Highlights the new tab with a visible indicator, the selected state and bold text, then
        // clears the previous tab's styling and remembers the new position.
        mIv[position].setVisibility(View.VISIBLE);
        mTv[position].setSelected(true);
        mTv[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(old_position!=-1){
            mIv[old_position].setVisibility(View.GONE);
            mTv[old_position].setSelected(false);
            mTv[old_position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        old_position=position;
    }


    //滑动的时候的响应距离
    @Override
    public int marginTop(int length) {

        // Adds the drag amount and clamps the result to [distance, head_totle_height]. For
        // example, with distance 160 and head 310, a margin of 200 plus -60 gives 140, which is
        // raised to 160.
        params.topMargin+=length;
        if (params.topMargin < distance) {
            params.topMargin = distance;
        } else if (params.topMargin > head_totle_height) {
            params.topMargin = head_totle_height;
        }

        // Length 0 snaps to collapsed: it enables refresh, switches the search text and pushes the
        // search bar to menu_width. Length 1000 snaps to expanded and undoes each of those.
        if (length == 0) {
            params.topMargin = distance;
            tv_search.setText(R.string.text_search);
            isRefresh=true;
            params_search.leftMargin = (int)menu_width;
            ll_layout_search.setLayoutParams(params_search);
            ll_layout_search.setLayoutParams(params_search);
        } else if (length == 1000) {
            params.topMargin = head_totle_height;
            isRefresh=false;
            tv_search.setText(R.string.text_university_man);
            params_search.leftMargin = search_left_margin;
            ll_layout_search.setLayoutParams(params_search);
        }
        ll_content.setLayoutParams(params);
        int margin = params.topMargin;
        // 0 when collapsed and 1 when expanded. For example, a margin of 235 with distance 160 and
        // head 310 gives 75/150 = 0.5, so the background and the menu are each half visible.
        float alpha = (params.topMargin - distance) / (float) (head_totle_height - distance);
        alpha(alpha);

        if (length == 0 || length == 1000) {
        } else {
            // The search bar moves opposite to the drag, by menu_width*10/(topMargin-distance).
            // For example, 90*10/75 = 12 px left for a positive length at margin 235. The step
            // grows as the header nears collapse.
            if (length > 0) {
                setSearchWidthMenu(-(menu_width / (params.topMargin - distance))* 10);
            }else if (length < 0) {
                setSearchWidthMenu((menu_width / (params.topMargin - distance)) * 10);
            }
        }
        // Returns the margin after clamping and snapping, not the raw sum.
        return margin;
    }


    //重置首页
    private void resetView() {
        //重置margin
        params.topMargin = head_totle_height;
        // Puts the header back to fully expanded with the search bar at its inner margin. The menu
        // is hidden, the background opaque and refresh disabled, and the scroll widget and the
        // current page reset their own state too.
        ll_content.setLayoutParams(params);
        //重置搜索框
        params_search.leftMargin = search_left_margin;
        ll_layout_search.setLayoutParams(params_search);
        //转化透明
        iv_left_menu.setAlpha(0.0f);
        iv_top_bg.setAlpha(1.0f);
        ll_content.resetStatus();
        tv_search.setText(R.string.text_university_man);
        isRefresh=false;
        if(mFragments!=null){
            ((IRefreshListener)mFragments[current_position]).resetView();
        }
    }

    //转化透明
    public void alpha(float alpha) {
        iv_top_bg.setAlpha(alpha);
        iv_left_menu.setAlpha(1-alpha);
    }

    //设置动态搜索条居左
    public void setSearchWidthMenu(float length) {
        // The compound assignment narrows the float sum back to int, dropping the fraction (20 +
        // 12.5 gives 32). The result is then clamped to [search_left_margin, menu_width].
        params_search.leftMargin += length;
        if (params_search.leftMargin >= menu_width) {
            params_search.leftMargin = (int)menu_width;
        } else if (params_search.leftMargin <= search_left_margin) {
            params_search.leftMargin = search_left_margin;
        }
        ll_layout_search.setLayoutParams(params_search);
    }

   /**
    * Contract that each page in mFragments is cast to for onRefresh and resetView.
    */
   public interface IRefreshListener{
        public void onRefresh();
        public void resetView();
    }

}
