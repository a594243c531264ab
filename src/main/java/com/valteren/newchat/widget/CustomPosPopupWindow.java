/*
 * Builds a dropdown menu of icon-and-title rows shown next to an anchor view, and dims the
 * activity while it is open. addMenuItem() appends MenuBean entries to a single adapter created in
 * the constructor, so items stay in place across shows. showPopupWindow() inflates a fresh content
 * view, binds that adapter to its list, positions the window from the anchor and halves the window
 * alpha; dismissing the window restores the alpha. Selecting a row reports its position and name
 * to the MenuListener and closes the menu.
 */
package com.valteren.newchat.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valteren.newchat.R;
import com.valteren.newchat.bean.MenuBean;
import com.valteren.newchat.utils.DisplayUtil;

public class CustomPosPopupWindow {
    /**
     * 上下文
     */
    private Activity mContext;
    private PopupWindow mPopupWindow;
    private MyAdapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    public CustomPosPopupWindow(Activity context) {
        mContext = context;
        init();
    }

    private void init(){
        mAdapter = new MyAdapter(R.layout.item_custom_pos_popup);
        layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
    }

    /**
     * 获取自定义PopupWindow的view
     *
     * @return view
     */
    private View getPopupWindowContentView() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_content_layout, null);
        RecyclerView rv_list =  contentView.findViewById(R.id.rv_list);
        rv_list.setAdapter(mAdapter);
        rv_list.setLayoutManager(layoutManager);
        // The listener is set again each time a content view is built. It reads mMenuListener at
        // click time, so a listener set after showing still applies.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With no MenuListener, a tap neither reports the row nor closes the menu.
                if(mMenuListener != null){
                    mMenuListener.onItemSelected(position,mAdapter.getItem(position).getName());
                    mPopupWindow.dismiss();
                }
            }
        });
        return contentView;
    }

    /**
     * 显示PopupWindow
     */
    public void showPopupWindow(View anchorView) {
        View contentView = getPopupWindowContentView();

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. true makes the window
        // focusable so it receives touches and the back key.
        mPopupWindow = new PopupWindow(contentView,
               -1, -2, true);

        // Together with the non-null background below, this lets a touch outside the menu dismiss
        // it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Undoes the 0.5 dimming applied before showing, however the window gets closed.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtil.setWindowAlpha(mContext, 1f);
            }
        });

        // 相对锚点计算显示位置，并向左偏移
        int[] location = DisplayUtil.calculatePopWindowPos(anchorView, contentView);
        // Shifts the computed x 20 pixels left; for example, a computed x of 300 becomes 280.
        int offset = 20;
        location[0] = location[0] - offset;
        DisplayUtil.setWindowAlpha(mContext, 0.5f);
        // START|TOP makes the two coordinates the window's offset from the top-left corner.
        mPopupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, location[0], location[1]);
    }


    /**
     * Returns this so calls can be chained, e.g. addMenuItem(1, "A").addMenuItem(2, "B"). The id
     * is stored in the MenuBean, but the listener only receives the position and name.
     */
    public CustomPosPopupWindow addMenuItem(int id,String name){
        mAdapter.addData(new MenuBean(id,name));
        return this;
    }

    private MenuListener mMenuListener;

    public MenuListener getMenuListener() {
        return mMenuListener;
    }

    public CustomPosPopupWindow setMenuListener(MenuListener menuListener) {
        mMenuListener = menuListener;
        return this;
    }

    public interface MenuListener {
        void onItemSelected(int position,String name);
    }


    class MyAdapter extends BaseQuickAdapter<MenuBean,BaseViewHolder>{

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, MenuBean item) {

            // Picks a row background by the row's place in the list. With three items, row 0 gets
            // the top shape, row 1 the middle shape and row 2 the bottom shape; a lone item gets
            // the single shape.
            if(mData.size() == 1){
                helper.setBackgroundRes(R.id.ll_bg,R.drawable.menu_item_single);
            }else {
                if(helper.getLayoutPosition() == 0){
                    helper.setBackgroundRes(R.id.ll_bg,R.drawable.menu_item_top);
                }else if(helper.getLayoutPosition() == mData.size() -1){
                    helper.setBackgroundRes(R.id.ll_bg,R.drawable.menu_item_bottom);

                }else {
                    helper.setBackgroundRes(R.id.ll_bg,R.drawable.menu_item_middle);
                }


            }

            helper.setImageResource(R.id.iv_icon,item.getImageResId());
            helper.setText(R.id.tv_title,item.getName());
        }
    }




}
