/*
 * Shows a vertical contact list with a letter side bar and a search box, plus a horizontal strip
 * of the users already picked. The presenter loads friends, filters them on each text change and
 * handles taps in both lists, pushing results back through setListData and setAddUserList. The
 * right top bar button calls verify, and the presenter can recolor or disable that button. It can
 * also open a group or discussion chat, or end the screen with a result holding a group name and a
 * JSON string. The launch bundle supplies groupName, share, groupId and friendId.
 */
package com.valteren.newchat.activity.address;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.DiscussionGroupChatActivity;
import com.valteren.newchat.activity.message.GroupChatActivity;
import com.valteren.newchat.adapter.ChooseAddUserAdapter;
import com.valteren.newchat.adapter.ChooseUserAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.ChooseUserBean;
import com.valteren.newchat.presenter.ChooseUserOldPresenter;
import com.valteren.newchat.utils.DisplayUtil;
import com.valteren.newchat.view.IChooseUserOldView;
import com.valteren.newchat.widget.SideBar;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class ChooseUserOldActivity extends BaseActivity<IChooseUserOldView, ChooseUserOldPresenter> implements IChooseUserOldView {

    private TopBarView topbar;
    private RecyclerView rv_list, rv_user_list;
    private SideBar mSideBar;
    private TextView tv_dialog;
    private LinearLayoutManager layoutManager;
    private ChooseUserAdapter mAdapter;
    private ChooseAddUserAdapter mAddUserAdapter;
    private LinearLayoutManager layoutManager1;
    private EditText et_search;
    private LinearLayout ll_user_menu;
    private LinearLayout.LayoutParams layoutParams;
    private int rv_width = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_choose_user_old;
    }

    @Override
    protected ChooseUserOldPresenter initPresenter() {
        return new ChooseUserOldPresenter(mContext);
    }

    @Override
    public void initData() {
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Both adapters start with no data; the presenter fills them later through setListData and
        // setAddUserList.
        mAdapter = new ChooseUserAdapter(R.layout.item_choose_user, null);
        mAddUserAdapter = new ChooseAddUserAdapter(R.layout.item_choose_add_user, null);
        layoutManager1 = new LinearLayoutManager(mContext);
        // Horizontal, for the strip of picked users.
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_user_list = (RecyclerView) findViewById(R.id.rv_user_list);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        mSideBar = (SideBar) findViewById(R.id.sideBar);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        et_search = (EditText) findViewById(R.id.et_search);
        rv_user_list.setLayoutManager(layoutManager1);
        rv_user_list.setAdapter(mAddUserAdapter);
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(mAdapter);
        mSideBar.setTextView(tv_dialog);
        // Requested only after both lists have their layout managers and adapters attached.
        mPresenter.getMyFriend();
    }

    @Override
    public void initListeners() {
        topbar.setOnClickBtnRight(getResources().getString(R.string.text_complete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.verify();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter receives the adapter's current data list together with the tapped
                // index, not the item alone.
                mPresenter.onItemClick(mAdapter.getData(), position);
            }
        });

        mAddUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.onItemAddUserClick(mAddUserAdapter.getData(), position);
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Looks up the first row of the section for the touched letter's first character.
                // -1 means no such row and the list stays put; otherwise that row is scrolled to
                // the top with zero offset.
                int pos = mAdapter.getPositionForSection(s.charAt(0));
                if (pos != -1) {
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change, deletions included, with the full current text.
                mPresenter.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public Bundle getIntentBundle() {
        return getBundle();
    }

    @Override
    public String getGroupName() {
        // Returns an empty string when there is no bundle, but a bundle without the key yields
        // null, unlike getFriendId's empty default.
        return getBundle() != null ? getBundle().getString("groupName") : "";
    }

    @Override
    public boolean getShare() {
        return getBundle() != null ? getBundle().getBoolean("share") :false;
    }

    @Override
    public void setListData(List<ChooseUserBean> bean) {
        mAdapter.setNewData(bean);
    }

    @Override
    public ChooseUserAdapter getUserAdapter() {
        return mAdapter;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void setAddUserList(List<ChooseUserBean> bean) {
        // Item width comes from the first child already laid out. With no children yet it stays 0,
        // so the check below passes whenever the first display value exceeds the search box
        // minimum width.
        int rv_item_width = 0;
        if (rv_user_list.getChildCount() > 0) {
            rv_item_width = rv_user_list.getChildAt(0).getMeasuredWidth();
        }
        // Example with a first display value of 1080, a search minimum width of 200 and items 100
        // wide: 8 users need 800 < 880, so the strip wraps and rv_width becomes 800. A ninth user
        // needs 900, so the strip stays fixed at 800 and scrolls horizontally.
        if (DisplayUtil.getScreenDispaly(mContext)[0] - et_search.getMinWidth() > bean.size() * rv_item_width) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv_user_list.setLayoutParams(params);
            rv_width = bean.size() * rv_item_width;
        } else {
            // Reuses the last width recorded by the wrapping branch, so the strip stops growing
            // past the space left beside the search box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    rv_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            rv_user_list.setLayoutParams(params);
        }
        mAddUserAdapter.setNewData(bean);
    }

    @Override
    public String getGroupId() {
        // Reads groupId directly from the intent's bundleParam extra, and returns an empty string
        // only when getBundle() is null.
        return getBundle() == null ? "" :getIntent().getBundleExtra("bundleParam").getString("groupId");
    }

    @Override
    public String getFriendId() {
        // Needs getBundle() to be non-null; only a missing key falls back to an empty string.
        return getBundle().getString("friendId","");
    }

    @Override
    public void jumpGroupChatActivity(Bundle bundle) {
        jumpActivity(GroupChatActivity.class, bundle);
    }

    @Override
    public void jumpDiscussionGroupChatActivity(Bundle bundle) {
        jumpActivity(DiscussionGroupChatActivity.class, bundle);
    }

    @Override
    public void setRightTextColor(int color) {
        topbar.setRightBtnTextColor(color);
    }

    @Override
    public void setRightClickEnable(boolean flag) {
        topbar.setRightBtnClickEnable(flag);
    }

    @Override
    public void finishActivity(String str,String json) {
        // Puts the group name and JSON string on the launching intent and returns it with result
        // code 3000 before closing.
        Intent i = getIntent();
        i.putExtra("groupName",str);
        i.putExtra("json",json);
        setResult(3000,i);
        finishActivity();
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
