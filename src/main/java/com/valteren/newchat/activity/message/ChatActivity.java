package com.valteren.newchat.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.ChooseUserOldActivity;
import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.message.fragment.FaceFragment;
import com.valteren.newchat.activity.message.fragment.PhotoFragment;
import com.valteren.newchat.activity.message.fragment.RecordFragment;
import com.valteren.newchat.adapter.FragmentAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.presenter.ChatPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IChatView;
import com.valteren.newchat.widget.TopBarView;

import java.io.File;
import java.util.List;

/**
 * 单聊、群聊、实用聊天界面
 */
public abstract class ChatActivity<V extends IChatView, T extends ChatPresenter<V>>
        extends BaseFragmentActivity<V, T> implements IChatView, View.OnClickListener, View.OnTouchListener {

    /**
     * Views are bound in initSubViews; every method below assumes that has already run.
     */
    private LinearLayout ll_input, ll_no_read_msg;
    protected TopBarView topbar;
    private RecyclerView rv_list, rv_menu;
    private TextView text_unread_message, tv_new_no_read_num;
    private EditText et_content;
    private Button btn_send;
    private SwipeRefreshLayout srl_refresh;
    private FrameLayout fl_content;
    private FragmentAdapter fragmentAdapter;
    private Fragment[] mFragments;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    public void initData() {
        // Array order fixes the menu page indices: 0 record, 1 photo, 2 face.
        // setFragment(position) and getFragments() rely on this order.
        mFragments = new Fragment[]{RecordFragment.instantiation(0),
                PhotoFragment.instantiation(1),
                FaceFragment.instantiation(2)};
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        ll_no_read_msg = (LinearLayout) findViewById(R.id.ll_no_read_msg);
        btn_send = (Button) findViewById(R.id.btn_send);
        et_content = (EditText) findViewById(R.id.et_content);
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        rv_menu = (RecyclerView) findViewById(R.id.rv_menu);
        text_unread_message = (TextView) findViewById(R.id.text_unread_message);
        tv_new_no_read_num = (TextView) findViewById(R.id.tv_new_no_read_num);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        // Called only after every view field is assigned, so any view callback made from init
        // finds the views non-null. Keep it last.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        btn_send.setOnClickListener(this);
        ll_no_read_msg.setOnClickListener(this);
        et_content.setOnTouchListener(this);
        rv_list.setOnTouchListener(this);
        tv_new_no_read_num.setOnClickListener(this);
        // The scroll listener is a presenter field, so the presenter must exist before
        // initListeners runs.
        rv_list.addOnScrollListener(mPresenter.onScrollListener);
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays visible until setRefresh(false) is called.
                setRefresh(true);
                // The page number is advanced before the fetch, so each pull loads the next page.
                // For example, page 1 becomes 2, then getHistoryMessage runs.
                mPresenter.setCurrent_page(mPresenter.getCurrent_page() + 1);
                mPresenter.getHistoryMessage();
            }
        });
    }

    @Override
    public void setRefresh(boolean isShow) {
        srl_refresh.setRefreshing(isShow);
    }

    @Override
    public int getSpanCount() {
        // A gt of 0 gives 3 menu columns, and any other value gives 2. Group chat (gt 1) and
        // discussion group (gt 2) both get 2.
        return getGt() == 0 ? 3 : 2;
    }

    @Override
    public String getRoomId() {
        // Bundle.getString returns null when "roomId" is absent.
        return getBundle().getString("roomId");
    }

    @Override
    public String getTitleName() {
        return getBundle().getString("title");
    }

    @Override
    public void setChatAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setChatMenuAdapter(BaseQuickAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        rv_menu.setAdapter(adapter);
        rv_menu.setLayoutManager(layoutManager);
    }

    @Override
    public void setFlMenuContentVisible(boolean isShow) {
        fl_content.setVisibility(ViewUtils.getVisible(isShow));
    }

    @Override
    public void setFragment(int position) {
        // This drives the adapter in PagerAdapter order on a plain FrameLayout instead of a
        // ViewPager: instantiate, mark primary, then finishUpdate. finishUpdate ends the update
        // and must stay last.
        Fragment fragment = (Fragment) fragmentAdapter.instantiateItem(fl_content, position);
        fragmentAdapter.setPrimaryItem(fl_content, 0, fragment);
        fragmentAdapter.finishUpdate(fl_content);
    }

    @Override
    public Fragment[] getFragments() {
        return mFragments;
    }

    @Override
    public boolean isMenuContentVisible() {
        // The menu area counts as open only when it is VISIBLE. INVISIBLE and GONE both count as
        // closed.
        return fl_content.getVisibility() == View.VISIBLE;
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public RecyclerView getRvListView() {
        return rv_list;
    }

    @Override
    public void clearContent() {
        et_content.setText("");
    }

    @Override
    public View getEvLayout() {
        return et_content;
    }

    @Override
    public void jumpChooseUserActivity(Bundle bundle) {
        jumpActivity(ChooseUserOldActivity.class, bundle);
    }

    @Override
    public void setTopBarTitle(String text) {
        topbar.setTitle(text);
    }

    @Override
    public void jumpGroupCollectionCreateActivity(Bundle bundle) {
        jumpActivity(GroupCollectionCreateActivity.class, bundle);
    }

    @Override
    public void jumpRecentChatActivity(Intent intent) {
        jumpActivity(intent);
    }

    @Override
    public void jumpWebViewActivity(Bundle bundle) {
        jumpActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void jumpFileDetailActivity(Intent intent) {
        startActivityForResult(intent, 1000);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    @Override
    public void setNewUnreadMsgTxt(String text) {
        tv_new_no_read_num.setText(text);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE, GONE), not a boolean.
     */
    @Override
    public void setNewUnreadMsgVisible(int isShow) {
        tv_new_no_read_num.setVisibility(isShow);
    }

    @Override
    public void jumpPictureBrowseActivity(Bundle bundle) {
        jumpActivity(PictureBrowseActivity.class, bundle);
    }

    @Override
    public EditText getEtView() {
        return et_content;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                mPresenter.sendMsg();
                break;
            case R.id.ll_no_read_msg:
                mPresenter.getHistoryMessage();
                break;
            case R.id.tv_new_no_read_num:
                // The list scrolls to the bottom first, then the new-message badge is hidden,
                // because the jump already shows those messages.
                mPresenter.scrollStackBottom();
                // 隐藏未读消息提示
                setNewUnreadMsgVisible(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_content:
                // 隐藏表情和输入更多布局
                mPresenter.hideMenuContent();
                mPresenter.showKeybord();
                break;
            case R.id.rv_list:
                mPresenter.hideAllLayout();
                break;
        }
        // Returning false leaves the touch unconsumed. The EditText still takes focus and the list
        // still scrolls.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, not only when it is destroyed.
        mPresenter.stopPalyer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This switches on resultCode, not requestCode. 1000 is the code FileDetailActivity sets
        // with a "bean" extra. Both branches read data, so these codes must come with an intent.
        switch (resultCode) {
            case 1000:
                // 更新返回的消息
                MessageBean messageBean = (MessageBean) data.getSerializableExtra("bean");
                mPresenter.alterBean(messageBean);
                break;
            case 1002:
                // 发送文件消息
                List<String> filePath = data.getStringArrayListExtra("filePath");
                // Each selected path is posted as its own "file" message, in list order.
                for (String path : filePath) {
                    mPresenter.doPostFile("file", mPresenter.buildFileBean(new File(path)));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 修改会话标题
        topbar.setTitle(intent.getBundleExtra("bundleParam").getString("title"));
    }

    @Override
    protected void onDestroy() {
        // The message listener is removed before the base class tears down, so no callback reaches
        // a destroyed view.
        mPresenter.unRegisterMsgListener();
        super.onDestroy();
    }
}
