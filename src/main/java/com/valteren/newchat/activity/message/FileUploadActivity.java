/*
 * Screen for choosing files to send. It has three pages (album, documents, other) in a
 * MyViewPager, each with a tab made of a layout, a label and an underline. Tab clicks set the
 * pager's current item. Page changes reach setFragment, which moves the highlight using
 * old_position. Each browse fragment reports every added or removed file through getResultData.
 * The presenter keeps the running selection, updates the size label through setFileSize, and
 * handles sending when "send" is tapped.
 */
package com.valteren.newchat.activity.message;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.fragment.DocumentBrowseFragment;
import com.valteren.newchat.activity.message.fragment.ImageBrowseFragment;
import com.valteren.newchat.activity.message.fragment.OtherBrowseFragment;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.interfaces.ICallBack;
import com.valteren.newchat.presenter.FileUploadPresenter;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.view.IFileUploadView;
import com.valteren.newchat.widget.MyViewPager;

/**
 * 功能：发送文件界面
 */

public class FileUploadActivity extends BaseFragmentActivity<IFileUploadView, FileUploadPresenter>
        implements IFileUploadView, View.OnClickListener, ICallBack {

    private FrameLayout fl_show_preview;
    private MyViewPager vp_pager;
    private FragmentAdapter mAdapter;
    private LinearLayout[] ll;
    private TextView[] tv;
    private View[] line;
    private TextView tv_send, tv_file_size;
    /**
     * These three arrays run in parallel: index i holds the tab parts for page i. Their order must
     * match mFragments.
     */
    private int[] ll_ids = {R.id.ll_file_album, R.id.ll_file_doc, R.id.ll_file_other};
    private int[] line_ids = {R.id.line, R.id.line1, R.id.line2};
    private int[] tv_ids = {R.id.tv_file_album, R.id.tv_file_doc, R.id.tv_file_other};
    private Fragment[] mFragments;
    /**
     * An old_position of -1 means no tab is highlighted yet. current_position is the page the
     * pager shows.
     */
    private int old_position = -1, current_position = 0;

    @Override
    protected FileUploadPresenter initPresenter() {
        return new FileUploadPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_file_upload;
    }

    @Override
    public void initData() {
        // The view arrays are sized from the id arrays here; initSubViews then fills them through
        // findView.
        ll = new LinearLayout[ll_ids.length];
        line = new View[line_ids.length];
        tv = new TextView[tv_ids.length];
        mFragments = new Fragment[]{ImageBrowseFragment.instantiation(0),
                DocumentBrowseFragment.instantiation(1),
                OtherBrowseFragment.instantiation(2)};
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {
        findView(ll, ll_ids);
        findView(line, line_ids);
        findView(tv, tv_ids);
        tv_file_size = (TextView) findViewById(R.id.tv_file_size);
        tv_send = (TextView) findViewById(R.id.tv_send);
        vp_pager = (MyViewPager) findViewById(R.id.vp_pager);
        fl_show_preview = (FrameLayout) findViewById(R.id.fl_show_preview);
        vp_pager.setAdapter(mAdapter);
        // A limit of 2 with three pages keeps every page alive, so each fragment keeps its
        // selection when the user switches tabs.
        vp_pager.setOffscreenPageLimit(2);
        vp_pager.setCurrentItem(current_position, false);
        // Starting label: the "selected" text, the count 0, the unit texts, and
        // FileUtils.formatFileSize(0L).
        setFileSize(mContext.getResources().getString(R.string.text_file_selected) + 0
                + mContext.getResources().getString(R.string.text_ge) +
                mContext.getResources().getString(R.string.text_file) +
                FileUtils.formatFileSize(0L));
    }

    @Override
    public void initListeners() {
        tv_send.setOnClickListener(this);
        ((ImageBrowseFragment) mFragments[0]).setCallBack(this);
        ((DocumentBrowseFragment) mFragments[1]).setCallBack(this);
        ((OtherBrowseFragment) mFragments[2]).setCallBack(this);
        ll[0].setOnClickListener(this);
        ll[1].setOnClickListener(this);
        ll[2].setOnClickListener(this);
        vp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab clicks both end here, so the highlight follows the pager either
                // way.
                current_position = position;
                setFragment(current_position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 查找控件
     */
    public void findView(View[] v, int[] id) {
        // Fills v[i] from id[i]. id must be at least as long as v.
        for (int i = 0; i < v.length; i++) {
            v[i] = findViewById(id[i]);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 本地相册
            case R.id.ll_file_album:
                current_position = 0;
                break;
            // 文档管理
            case R.id.ll_file_doc:
                current_position = 1;
                break;
            // 其他文档
            case R.id.ll_file_other:
                current_position = 2;
                break;
            case R.id.tv_send:
                // 发送选中的文件
                mPresenter.send();
                break;
        }
        // Runs after every case, including send, where it re-selects the page already shown.
        vp_pager.setCurrentItem(current_position, false);
    }

    /**
     * 选中指定的界面
     */
    @Override
    public void setFragment(int position) {
        // Skips the work when the page is already highlighted.
        if (old_position != position) {
            setStatus(position);
        }
    }

    /**
     * 设置选中项
     */
    private void setStatus(int position) {
        // For example, moving from 0 to 2 selects tv[2], shows line[2], clears tv[0], hides
        // line[0], and then sets old_position to 2.
        tv[position].setSelected(true);
        line[position].setVisibility(View.VISIBLE);
        if (old_position != -1) {
            tv[old_position].setSelected(false);
            line[old_position].setVisibility(View.GONE);
        }
        old_position = position;
    }

    @Override
    public void setFileSize(String size) {
        tv_file_size.setText(size);
    }

    @Override
    public void showPrompt(String message) {
        showToast(message);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public boolean getResultData(String data, boolean isAdd) {
        // A fragment calls this for each file it adds or removes. The path or data and the add
        // flag go to the presenter, and its boolean answer goes back to the fragment.
        return mPresenter.setFileSize(data, isAdd);
    }
}
