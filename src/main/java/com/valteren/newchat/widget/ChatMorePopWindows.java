/*
 * Builds the long-press action popup for one chat message. Which of the copy, translate, forward,
 * withdraw, collect, delete and multi-select items appear depends on the message's content type,
 * whether it is a group message, who sent it and how long ago. The constructor inflates and
 * configures the view, sets item visibility from the MessageBean, then measures the content so
 * callers can read its size before showing it. Taps on the two arrow items swap which set of items
 * is visible and leave the popup open. Every other tap either copies the text or forwards a type
 * string and the message to the IChatMoreListener set through setChatMoreListener, then dismisses.
 */
package com.valteren.newchat.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.CommonUtils;

public class ChatMorePopWindows extends PopupWindow implements View.OnClickListener{
    private Context mContext;
    private View mView;
    private LinearLayout ll_bg;
    private LinearLayout ll_left_more;
    private LinearLayout ll_menu_copy;
    private LinearLayout ll_menu_translate;
    private LinearLayout ll_menu_transpond;
    private LinearLayout ll_menu_withdraw;
    private LinearLayout ll_menu_collect;
    private LinearLayout ll_menu_delete;
    private TextView tv_menu_multipe;
    private LinearLayout ll_right_more;

    /**
     * The message the menu acts on; it is fixed at construction and read by every visibility
     * decision and every click.
     */
    private MessageBean mItems;

    /**
     * Must be set through setChatMoreListener before any item other than copy or the two arrows is
     * tapped, because onClick calls it directly.
     */
    private IChatMoreListener chatMoreListener;

    /**
     * initView must run first: it finds the child views that initListener wires and fills mView,
     * which initConfiguration installs. mItems is assigned before it because initView reads it.
     */
    public ChatMorePopWindows(Context context, MessageBean items) {
        super(context);
        mContext = context;
        mItems = items;
        initView();
        initListener();
        initConfiguration();
    }

    /**
     * A non-null background together with outside-touchable and focusable lets a touch outside the
     * popup, or the back key, dismiss it.
     */
    void initConfiguration(){
        setContentView(mView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    void initView(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_more_popwindows, null);

        ll_bg = (LinearLayout) mView.findViewById(R.id.ll_bg);
        ll_left_more = (LinearLayout) mView.findViewById(R.id.ll_left_more);
        ll_menu_copy = (LinearLayout) mView.findViewById(R.id.ll_menu_copy);
        ll_menu_translate = (LinearLayout) mView.findViewById(R.id.ll_menu_translate);
        ll_menu_transpond = (LinearLayout) mView.findViewById(R.id.ll_menu_transpond);
        ll_menu_withdraw = (LinearLayout) mView.findViewById(R.id.ll_menu_withdraw);
        ll_menu_collect = (LinearLayout) mView.findViewById(R.id.ll_menu_collect);
        ll_menu_delete = (LinearLayout) mView.findViewById(R.id.ll_menu_delete);
        tv_menu_multipe = (TextView) mView.findViewById(R.id.tv_menu_multipe);
        ll_right_more = (LinearLayout) mView.findViewById(R.id.ll_right_more);

        // System messages ("sys") skip all background, visibility and measuring work, so their
        // layout stays as inflated.
        if (!mItems.getMsgType().equals("sys")){
            // Messages whose user id equals the signed-in user's "itcode" value get the right-side
            // background; all others get the left-side one.
            if (mItems.getUserId().equals(Constants.getUserInfo("itcode", mContext))){
                ll_bg.setBackgroundResource(R.drawable.a55_right);
            }else {
                ll_bg.setBackgroundResource(R.drawable.a55_left);
            }

            // Only group messages ("g") with getG_t() == 1 get the arrow setup. Text and images
            // start with the right arrow shown and collect and multi-select hidden, because
            // setRightMoreVisible later reveals those two. Other content types show collect and
            // multi-select directly.
            if (mItems.getRecvType().equals("g")){
                if (mItems.getG_t() == 1){
                    if (mItems.getContentType().equals("txt") || mItems.getContentType().equals("img")){
                        setRightMoreVivible(true);
                        setMultipeVisible(false);
                        setCollectVisible(false);
                    }else{
                        setMultipeVisible(true);
                        setCollectVisible(true);
                    }
                }
            }


            // This runs after the group setup. For link text in such a group, it hides the right
            // arrow again and shows delete, multi-select and collect.
            setNormalVisible(true);

            //测量高度
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(w, h);
        }
    }

    void initListener(){
        ll_left_more.setOnClickListener(this);
        ll_menu_copy.setOnClickListener(this);
        ll_menu_translate.setOnClickListener(this);
        ll_menu_transpond.setOnClickListener(this);
        ll_menu_withdraw.setOnClickListener(this);
        ll_menu_collect.setOnClickListener(this);
        ll_menu_delete.setOnClickListener(this);
        tv_menu_multipe.setOnClickListener(this);
        ll_right_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Copy is handled locally. The other menu items hand a fixed type string to the listener,
        // so these literals form the contract with every IChatMoreListener implementation.
        switch (v.getId()) {
            case R.id.ll_menu_copy:
                CommonUtils.copyTxt(mContext, mItems.getContent().getTxt());
                break;
            case R.id.ll_menu_translate:
                chatMoreListener.onChatMore("translate", mItems);
                break;
            case R.id.ll_menu_transpond:
                chatMoreListener.onChatMore("transpond", mItems);
                break;
            case R.id.ll_menu_withdraw:
                chatMoreListener.onChatMore("widthdraw", mItems);
                break;
            case R.id.ll_menu_collect:
                chatMoreListener.onChatMore("collect", mItems);
                break;
            case R.id.ll_menu_delete:
                chatMoreListener.onChatMore("delete", mItems);
                break;
            case R.id.tv_menu_multipe:
                chatMoreListener.onChatMore("multipe", mItems);
                break;
            // The two arrow items return instead of breaking, so the popup stays open while the
            // visible set is swapped. Every other id, unmatched ones included, reaches dismiss.
            case R.id.ll_left_more:
                setLeftMoreVisible();
                return;
            case R.id.ll_right_more:
                setRightMoreVisible();
                return;
        }

        this.dismiss();
    }

    void setNormalVisible(boolean visibility) {
        if (mItems.getContentType().equals("txt")) {
            //判断是否为链接
            if (mItems.getContent().getTxt().startsWith("http://")
                    || mItems.getContent().getTxt().startsWith("https://")) {
                if (mItems.getRecvType().equals("u")) {
                    setCopyVisible(visibility);
                    setTranslateVisible(visibility);
                    setTranspondVisible(visibility);
                    setDeleteVisible(visibility);
                } else {
                    if (mItems.getG_t() == 1){
                        setRightMoreVivible(false);
                        setDeleteVisible(visibility);
                        setMultipeVisible(visibility);
                        setCollectVisible(visibility);
                    }
                }
            } else {
                setCopyVisible(visibility);
                setTranslateVisible(visibility);
                setTranspondVisible(visibility);
                setDeleteVisible(visibility);
            }
        } else if (mItems.getContentType().equals("img")) {
            //转发发送按钮
            setTranspondVisible(visibility);
            setDeleteVisible(visibility);
        } else if (mItems.getContentType().equals("audio")) {
            setDeleteVisible(visibility);
            setMultipeVisible(false);
            setCollectVisible(false);
        } else if (mItems.getContentType().equals("file")) {
            //转发发送按钮
            setTranspondVisible(visibility);
            setWithdrawVisible(false);
            setDeleteVisible(visibility);
            setCollectVisible(false);
        } else if (mItems.getContentType().equals("nft")) {
            setDeleteVisible(visibility);
        }

        // Withdraw appears only for the user's own messages less than 120000 ms (two minutes) from
        // now in either direction, comparing getSendTime with System.currentTimeMillis. For
        // example, a message sent 90000 ms ago shows it and one sent 150000 ms ago hides it.
        if (mItems.getUserId().equals(Constants.getUserInfo("itcode", mContext))) {
            //用户来源,显示 撤回
            if (Math.abs(System.currentTimeMillis() - mItems.getSendTime()) >= 120000L) {
                //判断时间
                setWithdrawVisible(false);
            } else {
                setWithdrawVisible(true);
            }
        } else {
            setWithdrawVisible(false);
        }
    }

    /**
     * Right-arrow action: shows the left arrow, hides the right one and shows collect and
     * multi-select for text and images, then calls setNormalVisible(false). Because that call runs
     * last, every item it sets from its argument ends hidden, while withdraw still follows the
     * sender and time check.
     */
    void setRightMoreVisible(){
        setLeftMoreVisible(true);
        setRightMoreVivible(false);

        if (mItems.getContentType().equals("txt") || mItems.getContentType().equals("img")) {
            setCollectVisible(true);
            setMultipeVisible(true);
        }

        setNormalVisible(false);
    }

    /**
     * Left-arrow action, the reverse of setRightMoreVisible: restores the right arrow, hides
     * collect and multi-select for text and images, and shows the per-type items again.
     */
    void setLeftMoreVisible(){
        setLeftMoreVisible(false);
        setRightMoreVivible(true);

        if (mItems.getContentType().equals("txt") || mItems.getContentType().equals("img")) {
            setCollectVisible(false);
            setMultipeVisible(false);
        }

        setNormalVisible(true);
    }

    /**
     * These boolean-to-visibility helpers use GONE rather than INVISIBLE, so hidden items take no
     * space in the layout.
     */
    private void setLeftMoreVisible(boolean visibility){
        if (visibility){
            ll_left_more.setVisibility(View.VISIBLE);
        }else{
            ll_left_more.setVisibility(View.GONE);
        }
    }

    private void setRightMoreVivible(boolean visibility){
        if (visibility){
            ll_right_more.setVisibility(View.VISIBLE);
        }else{
            ll_right_more.setVisibility(View.GONE);
        }
    }

    private void setCopyVisible(boolean visibility) {
        if (visibility)
            ll_menu_copy.setVisibility(View.VISIBLE);
        else
            ll_menu_copy.setVisibility(View.GONE);
    }

    private void setTranslateVisible(boolean visibility){
        if (visibility)
            ll_menu_translate.setVisibility(View.VISIBLE);
        else
            ll_menu_translate.setVisibility(View.GONE);
    }

    private void setTranspondVisible(boolean visibility){
        if (visibility)
            ll_menu_transpond.setVisibility(View.VISIBLE);
        else
            ll_menu_transpond.setVisibility(View.GONE);
    }

    private void setWithdrawVisible(boolean visibility){
        if (visibility)
            ll_menu_withdraw.setVisibility(View.VISIBLE);
        else
            ll_menu_withdraw.setVisibility(View.GONE);
    }

    private void setCollectVisible(boolean visibility){
        if (visibility)
            ll_menu_collect.setVisibility(View.VISIBLE);
        else
            ll_menu_collect.setVisibility(View.GONE);
    }

    private void setDeleteVisible(boolean visibility){
        if (visibility)
            ll_menu_delete.setVisibility(View.VISIBLE);
        else
            ll_menu_delete.setVisibility(View.GONE);
    }

    private void setMultipeVisible(boolean visibility){
        if (visibility)
            tv_menu_multipe.setVisibility(View.VISIBLE);
        else
            tv_menu_multipe.setVisibility(View.GONE);
    }

    /**
     * Returns the content height measured in initView; for system messages no measure call is made
     * there.
     */
    public int getHight(){
        return mView.getMeasuredHeight();
    }

    /**
     * Overrides PopupWindow.getWidth to report the measured content width in pixels instead of the
     * WRAP_CONTENT value passed to setWidth.
     */
    @Override
    public int getWidth(){
        return mView.getMeasuredWidth();
    }

    public void setChatMoreListener(IChatMoreListener listener){
        chatMoreListener = listener;
    }

    /**
     * Callback for menu actions; type is one of the literal strings passed in onClick.
     */
    public interface IChatMoreListener{
        void onChatMore(String type, MessageBean item);
    }
}
