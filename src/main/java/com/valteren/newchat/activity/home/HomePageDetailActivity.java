/*
 * Renders one feed post's detail screen: a header with the author, text, photos, like list and
 * counters, a comment list below it, and a bottom reply bar with an emoji panel. The presenter
 * drives it through the view interface: it supplies the header via addHead, the adapters and
 * layout managers, the post bean via setData, and visibility toggles. Clicks go back to presenter
 * methods such as zan, share, sendCommtent and buildReplyCommtent. initData must run before
 * initSubViews, because the emoji fragment is created there and handed the reply field at once.
 * The header widgets exist only after addHead has bound them.
 */
package com.valteren.newchat.activity.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.activity.message.fragment.FaceFragment;
import com.valteren.newchat.adapter.CommentDetailAdapter;
import com.valteren.newchat.adapter.ZanAdapter;
import com.valteren.newchat.base.BaseFragmentActivity;
import com.valteren.newchat.bean.HomePageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.HomePageDetailPresenter;
import com.valteren.newchat.tool.LoadImage;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.EmojiUtil;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.TimeUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHomePageDetailView;
import com.valteren.newchat.widget.TopBarView;
import com.valteren.newchat.widget.ViewEmpty;

public class HomePageDetailActivity extends BaseFragmentActivity<IHomePageDetailView,HomePageDetailPresenter>implements IHomePageDetailView,View.OnClickListener,AdapterView.OnItemClickListener{


    private TopBarView topbar;
    private View empty_view;
    private RecyclerView rv_list_comments,rv_list_photo,rv_list_zan;
    private ImageView iv_head,iv_zan,iv_share,iv_face;
    private LinearLayout ll_revert,ll_zan,ll_bottom;

    private TextView tv_name,tv_school,tv_content,tv_time,tv_comment,tv_zan,tv_zan_count,tv_revert_count;
    private View empty;
    private FaceFragment mFragment;
    private FrameLayout fl_layout;
    private EditText et_reply;
    private Button btn_send;

    @Override
    protected HomePageDetailPresenter initPresenter() {
        return new HomePageDetailPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_page_detail;
    }

    @Override
    public void initData() {
        // Created here because initSubViews hands it the reply field right away; it is attached to
        // fl_layout only when the panel is first shown.
        mFragment = FaceFragment.instantiation(0);
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView)findViewById(R.id.topbar);
        empty_view = findViewById(R.id.empty_view);
        rv_list_comments = (RecyclerView)findViewById(R.id.rv_list_comments);
        fl_layout = (FrameLayout)findViewById(R.id.fl_layout);
        et_reply = (EditText)findViewById(R.id.et_reply);
        iv_face = (ImageView)findViewById(R.id.iv_face);
        btn_send = (Button)findViewById(R.id.btn_send);
        ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);

        mFragment.setEtView(et_reply);

        // Runs after the top bar, comment list and bottom bar are bound, so any view callbacks it
        // makes find these fields set.
        mPresenter.init();

        topbar.setTitleStyle(1);
        // With no item animator, comment insertions and updates appear without the default
        // animation.
        rv_list_comments.setItemAnimator(null);
    }

    @Override
    public void initListeners() {
        // ll_revert, iv_share, ll_zan and iv_head belong to the header and are assigned only in
        // addHead, so addHead must have run before this or these calls throw NullPointerException.
        ll_revert.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_zan.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        iv_face.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        // Starting unfocusable makes a tap on the reply field arrive as a click, handled in
        // onClick's et_reply case, instead of opening the keyboard directly.
        et_reply.setFocusable(false);

        et_reply.setOnClickListener(this);
        topbar.setOnClickRightImageView(R.mipmap.icon_me_setting,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.showMenu(v);
            }
        });
    }

    @Override
    public void setAdapter(BaseQuickAdapter photoAdapter, ZanAdapter zanAdapter, CommentDetailAdapter commentAdapter) {
        // rv_list_photo and rv_list_zan are header views, so this also depends on addHead having
        // run.
        rv_list_photo.setAdapter(photoAdapter);
        rv_list_zan.setAdapter(zanAdapter);
        rv_list_comments.setAdapter(commentAdapter);
    }

    @Override
    public void setGridLayoutManager(GridLayoutManager photoLayoutManager) {
        rv_list_photo.setLayoutManager(photoLayoutManager);
    }

    @Override
    public void setLayoutFaceVisible(boolean visible) {
        // Hiding only changes the container's visibility; the fragment stays added, so a later
        // show reuses it.
        fl_layout.setVisibility(ViewUtils.getVisible(visible));

        if(fl_layout.getVisibility() == View.VISIBLE){
            FragmentManager manager = getSupportFragmentManager();
            // The fragment is added on its first display and only shown afterwards, so repeated
            // toggles never add it twice.
            if(!mFragment.isAdded()){
                manager.beginTransaction().add(R.id.fl_layout,mFragment).commit();
            }else{
                manager.beginTransaction().show(mFragment).commit();
            }
            // The keyboard is hidden whenever the panel opens, so the two never appear together.
            DeviceUtils.hideKeyboard(mContext, et_reply);
        }
    }

    @Override
    public void setTvZanVisible(boolean visible) {
        tv_zan.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTvCommentVisible(boolean visible) {
        tv_comment.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setTvCommentCount(int num) {
        // A zero count leaves the previous text in place; for 3 the text becomes the new-comment
        // label followed by " (3)".
        if(num != 0){
            tv_comment.setText(String.format("%s (%d)",getString(R.string.text_new_comment),num));
        }
    }

    @Override
    public void setLayoutNoContentVisible(boolean visible, final boolean isNetwork) {
        // The network variant shows a wifi icon and retries the detail request on click. The
        // comment variant shows the empty-comment icon with no click handler. This is the empty
        // block inside the header, not the full-page empty_view.
        ViewEmpty.setEmpty(empty, isNetwork ? R.mipmap.icon_empty_wifi : R.mipmap.icon_empty_comment, isNetwork ? R.string.text_empty_network :
                R.string.text_empty_comment , isNetwork ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getFriendCircleDetail();
            }
        } : null);
        empty.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setZanListVisible(boolean visible) {
        rv_list_zan.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public boolean isDiscover() {
        return getBundle().getBoolean("discover",false);
    }

    @Override
    public void setLayoutManager(GridLayoutManager zanLayoutManager, LinearLayoutManager commentLayoutManager) {
        rv_list_zan.setLayoutManager(zanLayoutManager);
        rv_list_comments.setLayoutManager(commentLayoutManager);
    }

    @Override
    public void setBottomLayoutVisible(boolean visible) {
        ll_bottom.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setNoDataVisible(boolean visible) {
        // Full-page network-error state: the empty view and the comment list are always put in
        // opposite states, and a tap on the empty view retries loading the detail.
        ViewEmpty.setEmpty(empty_view, R.mipmap.icon_empty_wifi, R.string.text_empty_network , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getFriendCircleDetail();
            }
        });
        empty_view.setVisibility(ViewUtils.getVisible(visible));
        rv_list_comments.setVisibility(ViewUtils.getVisible(!visible));
    }

    @Override
    public void setRequestFocus() {
        // Both flags are needed because initListeners made the field unfocusable; without them
        // requestFocus would not take.
        et_reply.setFocusable(true);
        et_reply.setFocusableInTouchMode(true);
        et_reply.requestFocus();
    }

    @Override
    public String getReplyTxt() {
        return et_reply.getText().toString();
    }

    @Override
    public void clearReplyTxt() {
        et_reply.setText("");
    }

    @Override
    public void setReplyHint(String str) {
        et_reply.setHint(str);
    }

    @Override
    public String getInfoId() {
        // Falls back to an empty string, not null, when the launch bundle has no info_id.
        return getBundle().getString("info_id","");
    }

    @Override
    public void addHead(View headerView) {
        // Binds every header widget from the inflated header view. setAdapter, setLayoutManager,
        // setData and the listeners in initListeners rely on these fields.
        rv_list_photo = (RecyclerView)headerView.findViewById(R.id.rv_list_photo);
        rv_list_zan = (RecyclerView) headerView.findViewById(R.id.rv_list_zan);
        iv_head = (ImageView) headerView.findViewById(R.id.iv_head);
        iv_zan = (ImageView)headerView.findViewById(R.id.iv_zan);
        ll_revert = (LinearLayout)headerView.findViewById(R.id.ll_revert);
        ll_zan = (LinearLayout)headerView.findViewById(R.id.ll_zan);
        iv_share = (ImageView) headerView.findViewById(R.id.iv_share);

        tv_name = (TextView)headerView.findViewById(R.id.tv_name);
        tv_school = (TextView)headerView.findViewById(R.id.tv_college);
        tv_content = (TextView)headerView.findViewById(R.id.tv_content);
        tv_time = (TextView)headerView.findViewById(R.id.tv_date);

        tv_zan_count = (TextView)headerView.findViewById(R.id.tv_zan_count);
        tv_zan = (TextView)headerView.findViewById(R.id.tv_zan);

        tv_comment = (TextView)headerView.findViewById(R.id.tv_comment);
        tv_revert_count = (TextView)headerView.findViewById(R.id.tv_revert_count);

        empty = headerView.findViewById(R.id.empty);
    }

    @Override
    public void setData(HomePageBean bean) {
        // Discover posts take the avatar straight from cust_face, others resolve it from the
        // author's id through get_face. Either way the fallback image is chosen by comparing
        // cust_sex with the localized male label.
        if(isDiscover()){
            LoadImage.displayCircle(mContext, bean.getCust_face(), Constants.getUserDefaultHead(bean.getCust_sex().equals(getResources().getString(R.string.text_men))),iv_head);
        }else{
            LoadImage.displayCircle(mContext,bean.get_face(bean.getCust_id()), Constants.getUserDefaultHead(bean.getCust_sex().equals(getResources().getString(R.string.text_men))),iv_head);
        }

        // is_like equal to 1 draws the active heart; any other value draws the inactive one.
        setZan(bean.getIs_like() == 1);
        setZanListVisible(bean.getLike_count() > 0);

        tv_name.setText(bean.getCust_name());
        tv_school.setText(bean.getCust_enterprise());
        // The content view is hidden for null or empty text, though the converted text is still
        // set.
        tv_content.setVisibility(ViewUtils.getVisible(!TextUtils.isEmpty(bean.getContent())));

        tv_content.setText(EmojiUtil.getInstance().convertNormalStringToSpannableString(mContext, bean.getContent()));

        tv_time.setText(TimeUtils.toToday(bean.getCreation_date()));
        setTvZanVisible(bean.getLike_count() != 0);
        setTvCommentVisible(bean.getReply_count() != 0);
        // With zero replies the empty-comment block is shown in its non-network form. For 3
        // replies it is hidden, the comment label reads the label plus " (3)", and the reply
        // counter shows "3".
        setLayoutNoContentVisible(bean.getReply_count() != 0 ? false : true,false);
        setZanCount(bean.getLike_count());
        setCommentCount(bean.getReply_count());
        setTvCommentCount(bean.getReply_count());
    }

    @Override
    public void setZan(boolean isZan) {
        iv_zan.setImageResource(isZan ? R.mipmap.icon_heart_active : R.mipmap.icon_heart_nonmal);
    }

    @Override
    public void setZanCount(int count) {
        // Zero shows blank text rather than "0"; the comment counter below follows the same rule.
        tv_zan_count.setText(count == 0 ? "" : "" + count);
    }

    @Override
    public void setCommentCount(int count) {
        tv_revert_count.setText(count == 0 ? "" : "" + count);
    }

    @Override
    public void setLayoutZanVisible(boolean visible) {
        ll_zan.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void setLayoutCommentVisible(boolean visible) {
        LogUtils.e("----setLayoutCommentVisible------"+visible);
        tv_comment.setVisibility(ViewUtils.getVisible(visible));
    }

    @Override
    public void jumpSingleChatActivity(Bundle bundle) {
        jumpActivity(SingleChatActivity.class,bundle);
    }

    @Override
    public void jumpWhistleBlowingActivity(Bundle bundle) {
        jumpActivity(WhistleBlowingActivity.class,bundle);
    }

    @Override
    public void jumpPraiseActivity(Bundle bundle) {
        jumpActivity(PraiseActivity.class,bundle);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setResultFinish() {
        // The result must be set before finishing for the launching screen to receive it.
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public RecyclerView getRvListView() {
        return rv_list_photo;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_share:
                mPresenter.share();
                break;
            case R.id.iv_whistle_blowing:
                mPresenter.showMenu(view);
                break;
            case R.id.ll_zan:
                mPresenter.zan();
                break;
            case R.id.iv_head:
                mPresenter.jumpPeopleDetailActivity();
                break;
            case R.id.ll_revert:
                // Replying to the post itself: focus goes to the reply field first, then the
                // presenter prepares the reply target and the keyboard opens.
                setRequestFocus();
                mPresenter.buildReplyCommtent();
                DeviceUtils.showKeyboard(mContext);
                break;
            case R.id.tv_zan_count:
                mPresenter.jumpPraiseActivity();
                break;
            case R.id.iv_face:
                // Toggles the emoji panel from the container's current visibility.
                if(fl_layout.getVisibility() == View.VISIBLE){
                    setLayoutFaceVisible(false);
                }else{
                    setLayoutFaceVisible(true);
                }
                break;
            case R.id.btn_send:
                // After sending, both the keyboard and the emoji panel are closed, so the bottom
                // bar returns to its resting state.
                mPresenter.sendCommtent();
                DeviceUtils.hideKeyboard(mContext, et_reply);
                setLayoutFaceVisible(false);
                break;
            case R.id.rl_chat:
                mPresenter.jumpSingleChatActivity();
                break;
            case R.id.et_reply:
                // Handles taps on the unfocusable reply field: it enables focus, closes the emoji
                // panel so it does not sit under the keyboard, prepares the reply target and opens
                // the keyboard on this field.
                setRequestFocus();
                setLayoutFaceVisible(false);
                mPresenter.buildReplyCommtent();
                DeviceUtils.showKeyboard(mContext, et_reply);
                break;
        }
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class,bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List item clicks pass through unchanged to the presenter.
        mPresenter.onItemClick(parent,view,position,id);
    }
}
