/*
 * Shows group members in a swipe-menu list for removal and filters them by the search box. The
 * activity never sets up the list itself. After the views are found it calls the presenter's init,
 * and the layout manager, adapter, swipe-menu creator and menu click listener can only reach
 * rv_list through the setters below. The presenter can also close an open menu or end the screen
 * through closeSwipeMenu and finishActivity.
 */
package com.valteren.newchat.activity.message;

import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.GroupDelUserAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.GroupUserBean;
import com.valteren.newchat.presenter.GroupDelUserPresenter;
import com.valteren.newchat.view.IGroupDelUserView;
import com.valteren.newchat.widget.TopBarView;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.Map;

public class GroupDelUserActivity extends BaseActivity<IGroupDelUserView, GroupDelUserPresenter> implements IGroupDelUserView{
    private TopBarView topbar;
    private SwipeMenuRecyclerView rv_list;
    private EditText et_search;

    @Override
    protected GroupDelUserPresenter initPresenter() {
        return new GroupDelUserPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_del_user;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        rv_list = (SwipeMenuRecyclerView) findViewById(R.id.rv_list);
        et_search = (EditText) findViewById(R.id.et_search);
        // Must come after the findViewById calls, because the setters the presenter calls use
        // rv_list and et_search.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the full current text on every change, so clearing the box passes an empty
                // string to filterData.
                mPresenter.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        rv_list.setSwipeMenuCreator(creator);
    }

    @Override
    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        rv_list.setSwipeMenuItemClickListener(listener);
    }

    @Override
    public void setAdapter(GroupDelUserAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void closeSwipeMenu() {
        // Closes the currently open swipe menu with an animation instead of snapping it shut.
        rv_list.smoothCloseMenu();
    }

    @Override
    public void setLayoutManager(LinearLayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
    }

    @Override
    public String getGroupId() {
        // Reads groupId through getBundle(); unlike the notice and collection screens, it does not
        // use roomId.
        return getBundle().getString("groupId");
    }

    @Override
    public Map<String, GroupUserBean> getUserMap() {
        return null;
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
