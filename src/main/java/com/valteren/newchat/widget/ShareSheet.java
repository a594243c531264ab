/*
 * Provides a bottom-anchored share dialog showing five share targets in one row of a five-column
 * grid. initData builds the items from two parallel resource arrays, and initView puts them into a
 * RecyclerView adapter. Opening and closing are animated: show() starts an enter animation on the
 * root view. dismiss() only starts the exit animation, and the window is removed through
 * super.dismiss() when that animation ends. Item taps go to an optional MenuListener and then
 * close the sheet.
 */
package com.valteren.newchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ShareAdapter;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareSheet extends Dialog{

    private Context mContext;
    private ShareAdapter mAdapter;
    private List<ImageBean> mItems;
    private RecyclerView mMenuItems;
    private View mRootView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Icons for the share targets. Entry i pairs with strId[i], so both arrays must stay the same
     * length and in the same order.
     */
    private int[] resId = new int[]{R.mipmap.icon_share_wechat, R.mipmap.icon_share_friend_circle,
            R.mipmap.icon_share_qq, R.mipmap.icon_share_space, R.mipmap.icon_share_more};

    private int[] strId = new int[]{R.string.text_wechat, R.string.text_wechat_friend_circle,
            R.string.text_qq, R.string.text_qq_space, R.string.text_more};
    private Animation mShowAnim;
    private Animation mDismissAnim;
    private MenuListener mMenuListener;

    /**
     * initData has to run before initView, because the adapter is built from mItems. initAnim runs
     * last, since dismiss depends on mDismissAnim.
     */
    public ShareSheet(@NonNull Context context) {
        super(context, R.style.ActionSheetDialog);
        mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        initData();
        initView(context);
        initAnim(context);
    }

    /**
     * Builds one ImageBean per icon by walking resId by index. With five entries, the items are
     * positions 0 to 4, each with its icon and localized name.
     */
    private void initData() {
        mItems = new ArrayList<>();
        for (int i = 0; i < resId.length; i++) {
            ImageBean item = new ImageBean();
            item.setResId(resId[i]);
            item.setName(mContext.getResources().getString(strId[i]));
            mItems.add(item);
        }
    }

    private void initView(Context context) {
        mRootView = View.inflate(context, R.layout.dialog_share, null);
        mMenuItems = (RecyclerView) mRootView.findViewById(R.id.rv_list);
        mAdapter = new ShareAdapter(R.layout.item_dialog_share,mItems);
        // Five columns hold all five items in a single row.
        layoutManager = new GridLayoutManager(mContext,5);
        mMenuItems.setLayoutManager(layoutManager);
        mMenuItems.setAdapter(mAdapter);
        // The listener is optional: without one, a tap only closes the sheet. The first argument
        // is the clicked position, and the name comes from the adapter item at that position.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mMenuListener!=null){
                    mMenuListener.onItemSelected(position,mAdapter.getItem(position).getName());
                }
                dismiss();
            }
        });
        setContentView(mRootView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is the screen width minus the width_dp_30 dimension. At a density of 3, a 1080
        // px screen gives 1080 − 90 = 990 px.
        lp.width = (int) (DisplayUtil.getScreenWidth(mContext)
                - mContext.getResources().getDimension(R.dimen.width_dp_30));
        dialogWindow.setAttributes(lp);
        // Routes cancelling, such as the back key, through the overridden dismiss so the exit
        // animation plays.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ShareSheet.this.dismiss();
            }
        });
    }

    private void initAnim(final Context context) {
        mShowAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        mDismissAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit_anim);
        mDismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog's own dismiss, skipping the override, so the window is actually
                // removed only once the exit animation has finished.
                ShareSheet.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * The adapter is refreshed before showing. The enter animation starts after super.show() so
     * that the root view is already attached.
     */
    @Override
    public void show() {
        mAdapter.notifyDataSetChanged();
        super.show();
        mRootView.startAnimation(mShowAnim);
    }

    @Override
    public void dismiss() {
        // The exit animation's end removes the window: only a showing sheet animates.
        if (isShowing()) {
            mRootView.startAnimation(mDismissAnim);
        }
    }
    public MenuListener getMenuListener() {
        return mMenuListener;
    }

    /**
     * Returns this so that a call can be chained after construction.
     */
    public ShareSheet setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
        return this;
    }
    /**
     * Receives the clicked position and the display name of the chosen share target.
     */
    public interface MenuListener {
        void onItemSelected(int resId, String name);
    }
}
