/*
 * A search screen with a text box, a panel of history tags and a two-page ViewPager holding
 * content results (page 0) and user results (page 1). initData allocates the tab arrays, fragments
 * and adapter, and initSubViews fills those arrays, so initData must run first. Tab highlighting
 * is kept in step with the pager through old_position and current_position: taps and swipes both
 * end in setStatus. Pressing Enter, or a call to setSearchTxt, hides the history, shows the
 * results, passes the query to both fragments and then to the presenter.
 */
package com.valteren.newchat.activity.address;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.fragment.ContentFragment;
import com.valteren.newchat.activity.address.fragment.UserFragment;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.presenter.SearchPresenter;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.ISearchView;
import com.valteren.newchat.widget.ClearEditText;
import com.valteren.newchat.widget.SpaceItemDecoration;

public class SearchActivity extends BaseFragmentActivity<ISearchView, SearchPresenter> implements ISearchView, View.OnClickListener {

    private ClearEditText et_search;
    private TextView tv_search;
    private LinearLayout ll_content, ll_tag, ll_history;
    private TextView tv_no_content, tv_txt[];
    private ImageView view_line[];
    private RecyclerView rv_list;
    private ImageButton ib_clear_tag;
    private RelativeLayout rl_layout;
    private FragmentAdapter mAdapter;
    private Fragment[] mFragments;
    private ViewPager mViewpager;
    /**
     * -1 means no tab is highlighted yet, so setStatus has nothing to clear on its first call.
     */
    private int old_position = -1;
    /**
     * The page to show; set by tab taps and updated by swipes.
     */
    private int current_position = 0;

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initData() {
        view_line = new ImageView[2];
        tv_txt = new TextView[2];
        // The order is fixed: index 0 is content and 1 is users, matching tv_txt, view_line and
        // the tv_content and tv_user cases in onClick. Both fragments must implement
        // SearchPresenter.ISearchListener, because setSearchTxt casts them to it.
        mFragments = new Fragment[]{ContentFragment.instantiation(0),UserFragment.instantiation(1)};
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {
        et_search = (ClearEditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        tv_no_content = (TextView) findViewById(R.id.tv_no_content);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        tv_txt[0] = (TextView) findViewById(R.id.tv_content);
        tv_txt[1]= (TextView) findViewById(R.id.tv_user);
        view_line[0] = (ImageView) findViewById(R.id.iv_content);
        view_line[1] = (ImageView) findViewById(R.id.iv_user);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        ib_clear_tag = (ImageButton) findViewById(R.id.ib_clear_tag);
        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        // Adds 10 units of spacing around the items of the result list.
        rv_list.addItemDecoration(new SpaceItemDecoration(10));
        mViewpager= (ViewPager) findViewById(R.id.view_pager);
        mPresenter.init();
        setViewPagerAdapter(mAdapter);
        // setStatus is called directly so the first tab is highlighted without relying on a
        // page-change callback.
        mViewpager.setCurrentItem(current_position);
        setStatus(current_position);
    }

    @Override
    public void initListeners() {
        tv_search.setOnClickListener(this);
        tv_txt[0].setOnClickListener(this);
        tv_txt[1].setOnClickListener(this);
        ib_clear_tag.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text is shown at size 14; an empty box drops to 12.
                if (s.length() > 0) {
                    et_search.setTextSize(14);
                } else {
                    et_search.setTextSize(12);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the key-down of Enter submits, so one press searches once; every other key
                // returns false and reaches the field as usual.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Re-applies the box's own text so the submit path is the same as for a picked
                    // history tag.
                    setSearchTxt(getSearchContent());
                    flag = true;
                }
                return flag;
            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                current_position = position;
                setFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setFragment(int position) {
        // Ignores re-selecting the highlighted tab; setStatus would otherwise clear the highlight
        // it had just applied.
        if(old_position != position) {
            setStatus(position);
        }
    }

    @Override
    public void setLlContentVisible(boolean visible) {
        ll_content.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setLlHistoryVisible(boolean visible) {
        ll_history.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setNoHistoryVisible(boolean visible) {
        tv_no_content.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setListVisible(boolean visible) {
        rv_list.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setRlClearHistoryVisible(boolean visible) {
        rl_layout.setVisibility(ViewUtils.getVisible(visible));
    }

    /**
     * Highlights the new tab, then clears the old one. Example: moving from 0 to 1 shows
     * view_line[1] and makes tv_txt[1] bold and selected, then hides view_line[0], resets
     * tv_txt[0] and sets old_position to 1.
     */
    private void setStatus(int position){
        view_line[position].setVisibility(View.VISIBLE);
        tv_txt[position].setSelected(true);
        tv_txt[position].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if (old_position != -1){
            view_line[old_position].setVisibility(View.GONE);
            tv_txt[old_position].setSelected(false);
            tv_txt[old_position].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        old_position = position;
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setCurrent(){
        mViewpager.setCurrentItem(current_position);
    }

    @Override
    public void setLayoutTagVisible(boolean visible) {
        ll_tag.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setSearchTxt(String content) {
        // Setting the text also fires the watcher, which adjusts the font size.
        et_search.setText(content);
        setLlHistoryVisible(false);
        setLlContentVisible(true);
        ((SearchPresenter.ISearchListener)mFragments[0]).searchResult(getSearchContent());
        ((SearchPresenter.ISearchListener)mFragments[1]).searchResult(getSearchContent());
        // The presenter search runs after both fragments have received the query.
        mPresenter.search();
        // Hides the keyboard once the results panel is shown.
        DeviceUtils.hideKeyboard(mContext, et_search);
    }

    @Override
    public String getSearchContent() {
        return et_search.getText().toString();
    }

    @Override
    public void jumpServiceNumberDetailActivity(Bundle bundle) {
        jumpActivity(ServiceNumberDetailActivity.class, bundle);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    @Override
    public void setViewPagerAdapter(PagerAdapter adapter) {
        mViewpager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // tv_search closes the screen and returns before the pager is touched. A tab tap only
        // changes current_position; the highlight then follows through onPageSelected and
        // setFragment. ib_clear_tag leaves the position unchanged, so the final call keeps the
        // same page.
        switch (v.getId()){
            case R.id.tv_search:
                finish();
                return;
            case R.id.tv_content:
                current_position = 0;
                break;
            case R.id.tv_user:
                current_position = 1;
                break;
            case R.id.ib_clear_tag:
                mPresenter.clearHistoryTag();
                break;
        }
        mViewpager.setCurrentItem(current_position);
    }
}
