/*
 * Lists service accounts with a letter index, a tap-to-search header and live filtering. The list
 * is fetched on each resume and delivered through setListData. Each edit in the search field is
 * sent to the presenter's filterData. Side bar letters are resolved locally by the adapter into a
 * scroll position, with no presenter call. Tapping the layout hands control to the presenter,
 * which can switch between the prompt text and the edit field through setTvServiceVisible,
 * setEtServiceVisible and getEtView.
 */
package com.valteren.newchat.activity.address;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SchoolServiceAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.SchoolServiceBean;
import com.valteren.newchat.presenter.SchoolServicePresenter;
import com.valteren.newchat.view.ISchoolServiceView;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class SchoolServiceActivity extends BaseActivity<ISchoolServiceView, SchoolServicePresenter> implements
        ISchoolServiceView, View.OnClickListener {

    private TopBarView topbar;
    private TextView tv_search_service;
    private EditText et_search_service;
    private LinearLayout ll_layout;
    private SideBar sideBar;
    private TextView tv_dialog;
    private RecyclerView rv_list;

    private LinearLayoutManager layoutManager;
    private SchoolServiceAdapter mAdapter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_school_service;
    }

    @Override
    protected SchoolServicePresenter initPresenter() {
        return new SchoolServicePresenter(mContext);
    }

    @Override
    public void initData() {
        // Null data leaves the adapter on its own empty list until the first fetch returns.
        mAdapter = new SchoolServiceAdapter(R.layout.item_school_service, null);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        tv_search_service = (TextView) findViewById(R.id.tv_search_service);
        et_search_service = (EditText) findViewById(R.id.et_search_service);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        sideBar.setTextView(tv_dialog);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_list.setLayoutManager(layoutManager);
        // Both objects come from initData, which must have run before this method.
        rv_list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getSchoolServiceList();
    }

    @Override
    public void initListeners() {
        ll_layout.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched label is used. For "B" the adapter
                // returns the first row of section B, or -1 if no row falls in that section. An
                // empty label would throw at charAt(0).
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Offset 0 pins that row to the top of the list, whereas a plain
                    // scrollToPosition would only bring it into view, possibly at the bottom.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
        et_search_service.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deleting back to empty text, is passed to filterData as
                // a plain string.
                mPresenter.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped SchoolServiceBean goes to the presenter; jumpServiceNumberActivity is
                // this view's route into the chat page.
                mPresenter.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    @Override
    public void setListData(List<SchoolServiceBean> items) {
        mAdapter.setNewData(items);
    }

    @Override
    public void jumpSearchServiceActivity() {
        jumpActivity(SearchServiceActivity.class);
    }

    @Override
    public void jumpServiceNumberActivity(Bundle bundle) {
        jumpActivity(ServiceNumberChatActivity.class, bundle);
    }

    @Override
    public void setTvServiceVisible(int visible) {
        // visible takes the View visibility constants such as View.VISIBLE or View.GONE and passes
        // them straight through.
        tv_search_service.setVisibility(visible);
    }

    @Override
    public void setEtServiceVisible(int visible) {
        et_search_service.setVisibility(visible);
    }

    @Override
    public View getEtView() {
        // Returns the edit field itself rather than its text, so the presenter can work on the
        // view directly.
        return et_search_service;
    }



    @Override
    public void onClick(View v) {
        // Only ll_layout is registered with this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.ll_layout:
                mPresenter.setHideTvService();
                break;
        }
    }
}
